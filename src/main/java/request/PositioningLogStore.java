package request;

import android.content.Context;

import app.selrorix.SelroRixController;

import convert.EventFileManager;

import positioning.log.SelroRixData;

/**
 * Where positioning logs go while logging runs: a controller that sends them to the server, one
 * that writes them to files, and the event files of the run.
 */
public final class PositioningLogStore {
    public Object serverLogger;
    public Object fileLogger;
    public Object eventFiles;

    public PositioningLogStore(Context context) {
        this.serverLogger = new SelroRixController(context);
        this.fileLogger = new SelroRixController(context);
        this.eventFiles = new EventFileManager();
    }

    /**
     * True while either logger is set up: the file logger with a log store, or the server logger
     * with a session.
     */
    public boolean isLogging() {
        return ((SelroRixController) fileLogger).isFileStoreReady()
                || ((SelroRixController) serverLogger).isSessionReady();
    }

    /**
     * Queues the records on the primary (server) logger; the file logger gets its own records
     * from the caller (PositioningHandler writes the debug-layout record to it itself).
     */
    public void write(SelroRixData[] data) {
        if (serverLogger != null) {
            ((SelroRixController) serverLogger).enqueue(data);
        }
    }
}
