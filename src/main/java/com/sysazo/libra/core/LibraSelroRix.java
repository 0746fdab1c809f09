/*
 * Wraps an Executor with two flags, logging to server and saving the analysis log, and calls it
 * only when the flags allow. Server logging start and stop reach the executor only when the flag
 * needs changing, and flip the flag only when the executor reports success. Creating and deleting
 * analysis log files work only while the saving flag is set. Once saving is on, nothing in this
 * class clears it.
 */
package com.sysazo.libra.core;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;

import java.io.File;

class LibraSelroRix {

    public interface OnSelroRixListener {

        void onCreateAnalyzeSelroRixFile(String filePath);

        void onCreateFailedAnalyzeSelroRixFile(String filePath, int errorCode);

    }

    /**
     * Subclasses do the platform-specific work; this class only gates the calls and tracks state.
     */
    public static abstract class Executor {

        final NTDatum mDatum;
        /**
         * Null until setListener is called.
         */
        OnSelroRixListener mListener;

        public Executor(NTDatum datum) {
            mDatum = datum;
        }

        public abstract boolean startLoggingToServer(LibraSelroRixOption option);

        public abstract boolean stopLoggingToServer();

        public abstract boolean createAnalysisLogFile();

        public abstract boolean deleteAnalysisLogFile(String filePath);

        public abstract boolean startSavingAnalysisLog(LibraContext context, String saveDirPath);

        public void setListener(OnSelroRixListener listener) {
            mListener = listener;
        }

    }

    private final Executor mExecutor;
    private boolean mIsLoggingToServer;
    private boolean mIsSavingAnalysisLog;

    public LibraSelroRix(Executor executor) {
        mExecutor = executor;
    }

    public boolean startLoggingToServer(LibraSelroRixOption option) {
        boolean result = false;
        // For example, a first call that succeeds sets the flag; a second call returns false
        // without reaching the executor.
        if (!mIsLoggingToServer) {
            if (mExecutor.startLoggingToServer(option)) {
                mIsLoggingToServer = true;
                result = true;
            }
        }
        return result;
    }

    public boolean stopLoggingToServer() {
        boolean result = false;
        if (mIsLoggingToServer) {
            // If the executor fails, the flag stays true, so a later stop call tries again.
            if (mExecutor.stopLoggingToServer()) {
                mIsLoggingToServer = false;
                result = true;
            }
        }
        return result;
    }

    public boolean createAnalysisLogFile() {
        boolean result = false;
        if (mIsSavingAnalysisLog) {
            result = mExecutor.createAnalysisLogFile();
        }
        return result;
    }

    public boolean deleteAnalysisLogFile(String filePath) {
        boolean result = false;
        if (mIsSavingAnalysisLog) {
            result = mExecutor.deleteAnalysisLogFile(filePath);
        }
        return result;
    }

    /**
     * A null or empty path, or one that is not an existing directory, is rejected before the
     * executor is called.
     */
    private boolean isValidDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() && dir.isDirectory();
    }

    public boolean startSavingAnalysisLog(LibraContext context, String saveDirPath) {
        if (mIsSavingAnalysisLog) {
            return false;
        }
        if (!isValidDirPath(saveDirPath)) {
            return false;
        }
        // The flag takes the executor's result, so a failed start leaves saving off and allows a
        // retry.
        mIsSavingAnalysisLog = mExecutor.startSavingAnalysisLog(context, saveDirPath);
        return mIsSavingAnalysisLog;
    }

    public boolean isLoggingToServer() {
        return mIsLoggingToServer;
    }

    public boolean isSavingAnalysisLog() {
        return mIsSavingAnalysisLog;
    }

    public void setListener(OnSelroRixListener listener) {
        mExecutor.setListener(listener);
    }

}
