/*
 * Drives position log output for the first positioning manager. Analysis log creation is posted to
 * the manager's positioning handler, and the path it produces is passed to the listener through
 * onAnalysisLogCreated. Server logging takes the controller from the manager's shared log holder,
 * creating it under the holder's lock when none exists, and hands it the option's config. Stopping
 * ends that controller's session. Deleting an analysis log is a plain file delete.
 */
package com.sysazo.libra.core;

import column.PositioningLogHolder;


import android.os.Message;

import java.io.File;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.positioning.location.NTPositioningManager;



import app.poslog2.PosLogConfig;

import app.selrorix.SelroRixController;

/**
 * ライブラ位置情報ログ作成(位置情報1用)
 */
final class LibraPositioning1LogExecutor extends LibraSelroRix.Executor {

    private final NTPositioningManager mManager;

    public LibraPositioning1LogExecutor(NTDatum datum, NTPositioningManager manager) {
        super(datum);
        mManager = manager;
    }

    @Override
    public boolean createAnalysisLogFile() {
        // With data not loaded, nothing is queued and false is returned.
        if (!mManager.dataLoaded) {
            return false;
        }
        // The file is made on the handler's thread, so true only means the request was queued; the
        // resulting path reaches the listener later.
        mManager.positioningHandler.post(() -> onAnalysisLogCreated(mManager.nvPositioning.startMakeEventFile()));
        return true;
    }

    @Override
    public boolean deleteAnalysisLogFile(String filePath) {
        return new File(filePath).delete();
    }

    @Override
    public boolean startLoggingToServer(LibraSelroRixOption option) {
        PosLogConfig config = option.build();
        // build() returns the option's own config object, so the datum is written into the
        // caller's option.
        config.datum = mDatum;
        PositioningLogHolder logHolder = mManager.locationBridge;
        // ログ送信処理を未生成の場合のみ生成する
        synchronized (logHolder.lock) {
            // A closed holder never gets a controller, which leaves instance null for the check
            // below.
            if (!logHolder.closed && logHolder.instance == null) {
                logHolder.instance = new SelroRixController(logHolder.context);
            }
        }
        SelroRixController serverLogger = (SelroRixController) mManager.locationBridge.instance;
        // This is still null when the holder was closed before a logger was created.
        if (serverLogger == null) {
            return false;
        }
        // An already ready session returns false, so LibraSelroRix does not set its logging flag a
        // second time.
        if (serverLogger.isSessionReady()) {
            return false;
        }
        // The config goes to the controller's handler as message what 0 and is processed
        // asynchronously.
        Message.obtain(serverLogger.handler, 0, config).sendToTarget();
        return true;
    }

    @Override
    public boolean startSavingAnalysisLog(LibraContext context, String saveDirPath) {
        // The result of loading the directory becomes LibraSelroRix's saving flag.
        return mManager.loadDataDirectory(saveDirPath);
    }

    @Override
    public boolean stopLoggingToServer() {
        SelroRixController serverLogger = (SelroRixController) mManager.locationBridge.instance;
        if (serverLogger == null) {
            return false;
        }
        // Returning false here leaves LibraSelroRix's logging flag set.
        if (!serverLogger.isSessionReady()) {
            return false;
        }
        serverLogger.stopSession();
        return true;
    }

    public void onAnalysisLogCreated(String saveDirPath) {
        mListener.onCreateAnalyzeSelroRixFile(saveDirPath);
    }

}
