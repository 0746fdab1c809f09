/*
 * Default sink for LibraLog. Each method passes its arguments unchanged to the android.util.Log
 * method of the same level and returns that call's result. The class is public and not final, so a
 * subclass given to LibraLog.set can override any level to send output elsewhere.
 */
package com.sysazo.libra.util;

import android.util.Log;

/**
 * LibraLog用ログレシーバ.
 */
public class LibraLogReceiver {

    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public int d(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public int i(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public int v(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public int w(String tag, Throwable tr) {
        // With no message, Log.w logs only the throwable under the tag.
        return Log.w(tag, tr);
    }
}
