package app.logs;

import app.poslog2.PosLogStore;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the SelroRix log files ("SelroRix_<timestamp>.log") in the store's directory.
 */
public final class LogFileFilter implements FilenameFilter {
    public final PosLogStore store;

    public LogFileFilter(PosLogStore store) {
        this.store = store;
    }

    @Override
    public boolean accept(File dir, String name) {
        return dir.equals(store.getSaveDir()) && name.startsWith("SelroRix_") && name.endsWith(".log");
    }
}
