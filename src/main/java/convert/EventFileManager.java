package convert;

import java.io.File;

/**
 * The event files of a positioning log run, kept in the log store's directory while a store is
 * set.
 */
public final class EventFileManager {
    public Object store;

    /**
     * Names of the files in the store's directory; none while no store is set or the directory
     * does not exist.
     */
    public String[] getFileNames() {
        if (store == null) {
            return new String[0];
        }
        File dir = ((app.poslog2.PosLogStore) store).getSaveDir();
        String[] names = dir.list();
        return names != null ? names : new String[0];
    }
}
