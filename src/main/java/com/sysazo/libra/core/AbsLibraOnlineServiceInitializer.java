/*
 * Fills in the online defaults for starting Libra on top of the shared base, which holds the
 * application context. The operation mode is fixed to ONLINE and the context getter is final. The
 * datum defaults to Tokyo, guide language to Japanese, and the root directory to the app's files
 * directory. Recommended-spot guidance properties, weather guidance properties and the debug log
 * path all default to null. Subclasses must supply the online route search and voice playback
 * properties, and LibraComponentHandlerCreator later reads the base URL and the TTS request URL
 * from this online side.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.libra.properties.LibraOnlineRouteSearchProperties;
import com.sysazo.libra.properties.LibraOnlineVoicePlaybackProperties;
import com.sysazo.libra.properties.LibraRecommendSpotGuidanceProperties;
import com.sysazo.libra.properties.LibraWeatherGuidanceProperties;

/**
 * Libra利用開始のための各種設定に関するクラス。<br>
 * アプリの仕様に沿ったクラスを継承し利用する。<br>
 */

public abstract class AbsLibraOnlineServiceInitializer extends AbsLibraServiceInitializer implements LibraOnlineServiceInitializer {

    /**
     * コンストラクタ。
     */
    public AbsLibraOnlineServiceInitializer(Context context) {
        super(context);
    }

    @Override
    public final Context getContext() {
        // Returns the application context captured in the base constructor.
        return mContext;
    }

    @Override
    public final LibraOperationMode getOperationMode() {
        // Final, so an online initializer always reports ONLINE.
        return LibraOperationMode.ONLINE;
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
     * おすすめスポット案内のプロパティを取得する。(Default:null)<br>
     */
    @Override
    public LibraRecommendSpotGuidanceProperties getRecommendSpotGuidanceProperties() {
        // Null is the default when a subclass does not override this.
        return null;
    }

    /**
     * 天気関連の案内のプロパティを取得する。(Default:null)<br>
     */
    @Override
    public LibraWeatherGuidanceProperties getWeatherGuidanceProperties() {
        // Like the recommended-spot properties, this is null unless overridden.
        return null;
    }

    @Override
    public String getRootDirectoryPath() {
        // Same default as the offline initializer: the app-private files directory.
        return mContext.getFilesDir().toString();
    }

    @Override
    public String getDebugLogDirectoryPath() {
        return null;
    }

    /**
     * Online route search properties are required and have no default.
     */
    @Override
    public abstract LibraOnlineRouteSearchProperties getRouteSearchProperties();

    /**
     * The voice properties returned here are the online type, which
     * LibraComponentHandlerCreator.getTtsRequestUrl reads the TTS request URL from.
     */
    @Override
    public abstract LibraOnlineVoicePlaybackProperties getVoicePlaybackProperties();
}
