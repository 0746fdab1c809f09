/*
 * Runnable whose kind picks one job: 0 does nothing and names itself EmptyRunnable, 1 purges the
 * scheduled executors held in MapMatchResultLists.executors, and any other kind loads the DbType
 * instance inside a trace section.
 */
package functional2;

import emoji.DbType;

import schedulers.MapMatchResultLists;

import tracing.RouteBranchInfo;

import android.os.Trace;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    private void idle() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                // Iterates a copy of the keys so removing shut-down executors from the map does
                // not disturb the loop; live executors get cancelled tasks purged from their
                // queues.
                ArrayList executors = new ArrayList(MapMatchResultLists.executors.keySet());
                for (int i = 0; i < executors.size(); i++) {
                    ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) executors.get(i);
                    if (executor.isShutdown()) {
                        MapMatchResultLists.executors.remove(executor);
                    } else {
                        executor.purge();
                    }
                }
                return;
            default:
                // beginSection and endSection must pair on one thread, so the section is also
                // ended on the throwing path before the error is rethrown; load runs only when
                // DbType reports it is initialized.
                try {
                    int level = RouteBranchInfo.level;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (DbType.isInitialized()) {
                        DbType.getInstance().load();
                    }
                } catch (Throwable error) {
                    int level = RouteBranchInfo.level;
                    Trace.endSection();
                    throw error;
                }
                Trace.endSection();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
