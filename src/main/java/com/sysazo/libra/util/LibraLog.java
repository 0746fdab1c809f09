/*
 * Routes log calls through one LibraLogReceiver held by a private singleton, so set can redirect
 * all output without changing callers. Debug and verbose calls are dropped unless setDebuggable
 * found the app debuggable or setForceDebuggable turned output on. Error, info and warning calls
 * always reach the receiver. GetLogTag builds tags with a shared prefix.
 */
package com.sysazo.libra.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Libraのログ出力ラッパーです.
 */
public final class LibraLog {

    /**
     * シングルトン.
     */
    private static final LibraLog self = new LibraLog();

    /**
     * デバッグログ出力可否.
     */
    private static boolean IsDebuggable = false;

    /**
     * デバッグログの出力可否を強制的に上書きします.
     */
    private static boolean ForceDebuggable = false;

    /**
     * ログレシーバ.
     */
    private LibraLogReceiver mReceiver;

    /**
     * プライベートコンストラクタ.
     */
    private LibraLog() {
        mReceiver = new LibraLogReceiver();
    }

    /**
     * ログタグ作成.
     *
     * @param clazz ログタグの名称となるクラス
     */
    public static String GetLogTag(Class clazz) {
        // For LibraUtil.class this gives LibraService#LibraUtil; the simple name leaves out the
        // package, so classes with the same name share a tag.
        return "LibraService#" + clazz.getSimpleName();
    }

    /**
     * デバッグログを出力可能か取得します.
     * デフォルトではfalseが返されます.
     */
    public static boolean isDebuggable() {
        return IsDebuggable;
    }

    /**
     * ログレシーバを設定します.
     *
     * @param receiver ログレシーバ
     */
    public static void set(LibraLogReceiver receiver) {
        // Passing null restores a plain LibraLogReceiver, so mReceiver is never null and the log
        // methods need no null check.
        self.mReceiver = (receiver == null ? new LibraLogReceiver() : receiver);
    }

    public static int d(String tag, String msg) {
        // Either flag is enough, so with IsDebuggable false and ForceDebuggable true the message
        // is still sent; otherwise 0 is returned without calling the receiver.
        if (!isDebuggable() && !ForceDebuggable) {
            // 非デバッガブルかつ強制出力なしの場合は何もしない
            return 0;
        }
        return self.mReceiver.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!isDebuggable() && !ForceDebuggable) {
            // 非デバッガブルかつ強制出力なしの場合は何もしない
            return 0;
        }
        return self.mReceiver.d(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return self.mReceiver.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return self.mReceiver.e(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return self.mReceiver.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return self.mReceiver.i(tag, msg, tr);
    }

    public static int v(String tag, String msg) {
        if (!isDebuggable() && !ForceDebuggable) {
            // 非デバッガブルかつ強制出力なしの場合は何もしない
            return 0;
        }
        return self.mReceiver.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (!isDebuggable() && !ForceDebuggable) {
            // 非デバッガブルかつ強制出力なしの場合は何もしない
            return 0;
        }
        return self.mReceiver.v(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return self.mReceiver.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return self.mReceiver.w(tag, msg, tr);
    }

    public static int w(String tag, Throwable tr) {
        return self.mReceiver.w(tag, tr);
    }

    /**
     * アプリのデバッガブルフラグからデバッグログの出力可否を設定します.
     */
    public static void setDebuggable(Context context) {
        final PackageManager pm = context.getPackageManager();
        final int flags;
        try {
            flags = pm.getApplicationInfo(context.getPackageName(), 0).flags;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found counts as not debuggable, replacing any earlier true
            // value.
            IsDebuggable = false;
            return;
        }
        // Only the FLAG_DEBUGGABLE bit is tested, so other bits set in flags do not change the
        // result.
        IsDebuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * デバッグログの出力可否を強制的に上書きします.
     *
     * @param forceDebuggable デバッグの可否
     */
    public static void setForceDebuggable(boolean forceDebuggable) {
        // IsDebuggable is left unchanged, so isDebuggable() can still return false while debug and
        // verbose output is forced on.
        ForceDebuggable = forceDebuggable;
    }
}
