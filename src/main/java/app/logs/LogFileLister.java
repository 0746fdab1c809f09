/*
 * Lists the backup log files in the save directory of a PosLogStore, using a LogFileFilter built
 * from that store, and never returns null.
 */
package app.logs;

import app.poslog2.PosLogStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogFileLister {
    public PosLogStore source;
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public final File[] listBackupFiles() {
        PosLogStore store = this.source;
        // An empty array comes back when no store is set, or when listFiles returns null, as it
        // does for a missing directory or an I/O error.
        if (store != null) {
            File[] files = store.getSaveDir().listFiles(new LogFileFilter(store));
            if (files != null) {
                return files;
            }
        }
        return new File[0];
    }

}
