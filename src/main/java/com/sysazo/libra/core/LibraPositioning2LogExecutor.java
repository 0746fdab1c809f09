/*
 * Drives position log output for the second positioning controller by sending messages to its
 * engine handler. startSavingAnalysisLog asks the engine to begin saving and stores the directory
 * path, and that stored path gates both creation and deletion of analysis log files. As the
 * AnalysisLogCallback passed with the create request, this executor receives onComplete or
 * onFailed and forwards them to the listener. Server logging reads the engine's data holder store,
 * optionally starts its file logger for debug output, then starts the server logger session.
 * Stopping clears logger configs and ends the session.
 */
package com.sysazo.libra.core;

import android.os.Handler;
import android.os.Message;

import request.PositioningLogStore;

import column.PositioningLogHolder;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.positioning2.location.PositioningController;
import com.sysazo.components.positioning2.location.PositioningHandler;
import com.sysazo.components.positioning2.location.RequestParams;

import convert.AnalysisLogCallback;
import convert.EventFileManager;

import app.selrorix.SelroRixController;

import app.poslog2.PosLogConfig;
import app.poslog2.PosLogStore;

/**
 * ライブラ位置情報ログ作成(位置情報2用)
 */
final class LibraPositioning2LogExecutor extends LibraSelroRix.Executor implements AnalysisLogCallback {

    private final PositioningController mPositioning;
    /**
     * Null until startSavingAnalysisLog succeeds; while null, create and delete return false.
     */
    private String mSaveAnalysisLogFileDirPath;

    public LibraPositioning2LogExecutor(NTDatum datum, PositioningController controller) {
        super(datum);
        mPositioning = controller;
    }

    @Override
    public boolean createAnalysisLogFile() {
        if (mSaveAnalysisLogFileDirPath == null) {
            return false;
        }
        PositioningHandler handler = mPositioning.positioningEngine;
        // The request carries this executor as callback, so the engine's result arrives in
        // onComplete or onFailed.
        handler.sendMessage(handler.obtainMessage(90,
                new RequestParams(handler, mSaveAnalysisLogFileDirPath, this, 0)));
        return true;
    }

    @Override
    public boolean deleteAnalysisLogFile(String filePath) {
        if (mSaveAnalysisLogFileDirPath == null) {
            return false;
        }
        Handler handler = mPositioning.positioningEngine;
        handler.sendMessage(handler.obtainMessage(82, filePath));
        return true;
    }

    @Override
    public boolean startLoggingToServer(LibraSelroRixOption option) {
        // Written before any check, so the reduce setting takes effect even when this method later
        // returns false.
        mPositioning.positioningEngine.settings.reduceSelroRixData = option.isReduceSelroRixData();
        PosLogStore fileOption = option.buildFileOption();
        if (option.isOutputDebugLog() && fileOption != null) {
            fileOption.setMaxFileSize(-1);
            PositioningLogHolder holder = mPositioning.positioningEngine.dataHolder;
            // prepare() runs before instance is read; if the store is still null, debug file
            // output is skipped without affecting the result.
            holder.prepare();
            PositioningLogStore store = (PositioningLogStore) holder.instance;
            if (store != null) {
                SelroRixController fileLogger = (SelroRixController) store.fileLogger;
                // The file logger is sent message 2 only when its file store is not ready, so
                // repeated starts do not resend it.
                if (!fileLogger.isFileStoreReady()) {
                    Message.obtain(fileLogger.handler, 2, fileOption).sendToTarget();
                }
            }
        }
        PosLogConfig config = option.build();
        config.datum = mDatum;
        PositioningLogHolder holder = mPositioning.positioningEngine.dataHolder;
        // The holder is prepared and read again for the server path; a null store makes the start
        // fail.
        holder.prepare();
        PositioningLogStore store = (PositioningLogStore) holder.instance;
        if (store == null) {
            return false;
        }
        SelroRixController serverLogger = (SelroRixController) store.serverLogger;
        // A ready session means logging already runs, so false is returned and LibraSelroRix keeps
        // its flag unchanged.
        if (serverLogger.isSessionReady()) {
            return false;
        }
        Message.obtain(serverLogger.handler, 0, config).sendToTarget();
        return true;
    }

    @Override
    public boolean startSavingAnalysisLog(LibraContext context, String saveDirPath) {
        // The option sent to the engine points at the app's files directory; saveDirPath is only
        // kept for createAnalysisLogFile.
        PosLogStore option = new PosLogStore(context.getFilesDir());
        PositioningHandler handler = mPositioning.positioningEngine;
        PositioningLogStore store = (PositioningLogStore) handler.dataHolder.instance;
        // 解析ログを未出力の場合のみ保存を開始する
        if (store != null && ((EventFileManager) store.eventFiles).store == null) {
            handler.sendMessage(handler.obtainMessage(80, option));
        } else {
            // Clearing the path both makes this call return false and clears the stored path, so
            // later create and delete requests are refused.
            saveDirPath = null;
        }
        mSaveAnalysisLogFileDirPath = saveDirPath;
        return mSaveAnalysisLogFileDirPath != null;
    }

    @Override
    public boolean stopLoggingToServer() {
        PositioningHandler handler = mPositioning.positioningEngine;
        // Each logger whose file store is ready has its config cleared first, independently of the
        // session stop below.
        PositioningLogStore store = (PositioningLogStore) handler.dataHolder.instance;
        if (store != null) {
            SelroRixController serverLogger = (SelroRixController) store.serverLogger;
            boolean serverSaving = serverLogger.isFileStoreReady();
            SelroRixController fileLogger = (SelroRixController) store.fileLogger;
            if (serverSaving || fileLogger.isFileStoreReady()) {
                if (serverLogger.isFileStoreReady()) {
                    serverLogger.clearConfig();
                }
                if (fileLogger.isFileStoreReady()) {
                    fileLogger.clearConfig();
                }
            }
        }
        // The store is read again; with none, there is no session to stop and false is returned.
        PositioningLogStore currentStore = (PositioningLogStore) mPositioning.positioningEngine.dataHolder.instance;
        if (currentStore == null) {
            return false;
        }
        SelroRixController serverLogger = (SelroRixController) currentStore.serverLogger;
        // No ready session returns false, so LibraSelroRix keeps reporting that logging is active.
        if (!serverLogger.isSessionReady()) {
            return false;
        }
        serverLogger.stopSession();
        return true;
    }

    @Override
    public void onComplete(String filePath) {
        mListener.onCreateAnalyzeSelroRixFile(filePath);
    }

    @Override
    public void onFailed(String filePath) {
        // Every failure is reported with DATA_ACCESS_ERROR.
        mListener.onCreateFailedAnalyzeSelroRixFile(filePath, LibraResultCode.DATA_ACCESS_ERROR);
    }

}
