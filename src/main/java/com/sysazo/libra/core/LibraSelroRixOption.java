/*
 * Collects options for position log output: a PosLogConfig for sending to the server, an optional
 * PosLogStore for file output under the external files directory, and two flags read by the
 * executors. The setters validate or clamp their input and then write into the config. build
 * returns the same config instance on every call, so executors that set its datum change this
 * option's config.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.poslog2.PosLogConfig;
import app.poslog2.PosLogEnvironment;
import app.poslog2.PosLogStore;

/**
 * ライブラ位置情報ログ出力時のオプション情報
 */
public final class LibraSelroRixOption {

    /**
     * ログ送信先サーバー種別
     */
    public enum ServerType {

        /**
         * 開発環境
         */
        DEVELOP,
        /**
         * 本番環境
         */
        PRODUCTION;

        /**
         * Any value other than PRODUCTION maps to the develop environment.
         */
        public PosLogEnvironment convertComponentServerType() {
            switch (this) {
                case PRODUCTION:
                    return PosLogEnvironment.PRODUCTION;
                default:
                    return PosLogEnvironment.DEVELOP;
            }
        }

    }

    /**
     * Bounds for setSendInterval, in seconds: 60 to 300.
     */
    private final int SEND_INTERVAL_SEC_MIN = 60;
    private final int SEND_INTERVAL_SEC_MAX = 60 * 5;

    private final PosLogConfig mLogServerOption;
    private final PosLogStore mLogFileOption;
    private boolean mReduceSelroRixData = true;
    private boolean mOutputDebugLog = false;

    public LibraSelroRixOption(Context context, ServerType serverType, String serviceType, String sessionId) {
        mLogServerOption = new PosLogConfig(context, serverType.convertComponentServerType(), serviceType, sessionId);
        // getExternalFilesDir returns null when external storage is unavailable; buildFileOption
        // then returns null, and the second executor skips debug file output.
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir != null) {
            mLogFileOption = new PosLogStore(filesDir);
        } else {
            mLogFileOption = null;
        }
    }

    /**
     * 送信時間間隔を指定する。
     *
     * @param intervalSec 送信時間間隔(60秒 ~ 300秒)
     */
    public void setSendInterval(int intervalSec) {
        // Values outside the range are clamped: 30 becomes 60, 600 becomes 300, and 120 is kept.
        if (intervalSec < SEND_INTERVAL_SEC_MIN) {
            intervalSec = SEND_INTERVAL_SEC_MIN;
        } else if (intervalSec > SEND_INTERVAL_SEC_MAX) {
            intervalSec = SEND_INTERVAL_SEC_MAX;
        }
        mLogServerOption.sendIntervalSec = intervalSec;
    }

    /**
     * パス名を設定する
     *
     * @param dirPath ログ保存先フォルダ(書き込み可能なパスを指定)
     */
    public void setSaveDirPath(String dirPath) {
        // Invalid input is ignored without error, and any earlier savePath stays in place.
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        if (!isValidDirectory(dir)) {
            return;
        }
        mLogServerOption.savePath = dirPath;
    }

    private static boolean isValidDirectory(File dir) {
        // A path passes if it does not exist and File.canExecute is true, or if it is an existing
        // writable directory.
        boolean canCreated = !dir.exists() && dir.canExecute();
        boolean canWritable = dir.isDirectory() && dir.canWrite();
        return (canCreated || canWritable);
    }

    /**
     * ログ情報のうち一定時間同じ測位結果の情報をスキップするか
     * 設定値：true(デフォルト)
     *
     * @param isReduceSelroRixData true：スキップに行う / false：スキップを行わない
     */
    public void setReduceSelroRixData(boolean isReduceSelroRixData) {
        mReduceSelroRixData = isReduceSelroRixData;
    }

    /**
     * デバッグログを出力するか
     * 設定値：false(デフォルト)
     *
     * @param outputDebugLog true：デバッグログを出力する / false：しない
     */
    public void setOutputDebugLog(boolean outputDebugLog) {
        mOutputDebugLog = outputDebugLog;
    }

    /**
     * ログ保存処理をオフラインモードに設定する。
     * 設定値は使用しない。
     *
     * @param isOfflineMode true：オフラインモード / false：オンラインモード
     */
    public void setOfflineMode(boolean isOfflineMode) {
    }

    /**
     * Returns the stored instance itself, so changes made by the caller show up in later calls.
     */
    public PosLogConfig build() {
        return mLogServerOption;
    }

    public PosLogStore buildFileOption() {
        return mLogFileOption;
    }

    public boolean isReduceSelroRixData() {
        return mReduceSelroRixData;
    }

    public boolean isOutputDebugLog() {
        return mOutputDebugLog;
    }

}
