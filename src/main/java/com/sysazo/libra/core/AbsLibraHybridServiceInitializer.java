/*
 * Base initializer for hybrid mode: it implements both the offline and the online initializer
 * interfaces, so the handler creator builds both a local map accessor and a web request config for
 * it. The mode is fixed to HYBRID; the other getters give defaults a subclass may override, while
 * route search and voice properties must be supplied.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.libra.properties.LibraOnlineRouteSearchProperties;
import com.sysazo.libra.properties.LibraOnlineVoicePlaybackProperties;
import com.sysazo.libra.properties.LibraRecommendSpotGuidanceProperties;
import com.sysazo.libra.properties.LibraWeatherGuidanceProperties;

/**
 * ライブラ初期化クラスのベースクラス.<br>
 * ハイブリット設定.<br>
 * 各設定の初期値を提供する.
 */
public abstract class AbsLibraHybridServiceInitializer
        extends AbsLibraServiceInitializer
        implements LibraOfflineServiceInitializer, LibraOnlineServiceInitializer {

    public AbsLibraHybridServiceInitializer(Context context) {
        super(context);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public final LibraOperationMode getOperationMode() {
        return LibraOperationMode.HYBRID;
    }

    /**
     * Must be the online type, because createRouteSearchHandler casts it in hybrid mode.
     */
    @Override
    public abstract LibraOnlineRouteSearchProperties getRouteSearchProperties();

    @Override
    public LibraTransportation getTransportation() {
        return LibraTransportation.CAR;
    }

    /**
     * The internal files directory, under which the positioning cache folder is created.
     */
    @Override
    public String getRootDirectoryPath() {
        return mContext.getFilesDir().toString();
    }

    /**
     * Null turns debug logging off, so positioning logs and the external files directory are not
     * used.
     */
    @Override
    public String getDebugLogDirectoryPath() {
        return null;
    }

    @Override
    public abstract LibraOnlineVoicePlaybackProperties getVoicePlaybackProperties();

    @Override
    public LibraWeatherGuidanceProperties getWeatherGuidanceProperties() {
        return null;
    }

    @Override
    public LibraRecommendSpotGuidanceProperties getRecommendSpotGuidanceProperties() {
        return null;
    }

    @Override
    public LibraGuideLanguage getGuideLanguage() {
        return LibraGuideLanguage.JA_JP;
    }

    @Override
    public NTDatum getDatum() {
        return NTDatum.TOKYO;
    }
}
