/*
 * Fills in the offline defaults for starting Libra on top of the shared base, which holds the
 * application context. The operation mode is fixed to OFFLINE and the context getter is final, so
 * neither can be overridden. The datum defaults to Tokyo, guide language to Japanese,
 * transportation to car, and the root directory to the app's files directory. The debug log
 * directory path defaults to null. Subclasses must supply the offline route search and voice
 * playback properties.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.libra.properties.LibraOfflineRouteSearchProperties;
import com.sysazo.libra.properties.LibraOfflineVoicePlaybackProperties;

/**
 * Libra利用開始のための各種設定に関するクラス。<br>
 * アプリの仕様に沿ったクラスを継承し利用する。<br>
 */

public abstract class AbsLibraOfflineServiceInitializer extends AbsLibraServiceInitializer implements LibraOfflineServiceInitializer {

    /**
     * コンストラクタ。
     */
    public AbsLibraOfflineServiceInitializer(Context context) {
        super(context);
    }

    @Override
    public final Context getContext() {
        // Returns the application context stored by the base constructor, not the context passed
        // in.
        return mContext;
    }

    /**
     * サービスの利用方法を取得。
     *
     * @return サービスの利用方法
     */
    @Override
    public final LibraOperationMode getOperationMode() {
        // Final, so an offline initializer can never report ONLINE.
        return LibraOperationMode.OFFLINE;
    }

    /**
     * 通信データの座標系を設定する。(Default:日本測地系)
     *
     * @return 座標系
     */
    @Override
    public NTDatum getDatum() {
        return NTDatum.TOKYO;
    }

    /**
     * ガイド用言語を取得する。(Default:日本語)
     *
     * @return ガイド言語
     */
    @Override
    public LibraGuideLanguage getGuideLanguage() {
        return LibraGuideLanguage.JA_JP;
    }

    /**
     * 移動手段を取得する。(Default:車)
     *
     * @return 移動方法
     */
    @Override
    public LibraTransportation getTransportation() {
        return LibraTransportation.CAR;
    }

    @Override
    public String getRootDirectoryPath() {
        // Defaults to the app-private files directory of the stored context.
        return mContext.getFilesDir().toString();
    }

    @Override
    public String getDebugLogDirectoryPath() {
        // The default is null, meaning no debug log directory path is supplied.
        return null;
    }

    /**
     * Narrows the return type to the offline property classes; each subclass must provide them.
     */
    @Override
    public abstract LibraOfflineRouteSearchProperties getRouteSearchProperties();


    @Override
    public abstract LibraOfflineVoicePlaybackProperties getVoicePlaybackProperties();
}
