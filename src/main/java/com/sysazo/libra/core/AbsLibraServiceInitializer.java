/*
 * Holds the application context that the offline and online initializers share through mContext.
 */
package com.sysazo.libra.core;

import android.content.Context;

/**
 * Libra利用開始のための共通設定に関するクラス。<br>
 * アプリの仕様に沿ったクラスを継承し利用する。<br>
 */
public abstract class AbsLibraServiceInitializer {

    protected final Context mContext;

    /**
     * コンストラクタ。
     */
    public AbsLibraServiceInitializer(Context context) {
        // Storing the application context avoids keeping a shorter-lived context such as an
        // Activity alive. A null context throws a NullPointerException here.
        mContext = context.getApplicationContext();
    }
}
