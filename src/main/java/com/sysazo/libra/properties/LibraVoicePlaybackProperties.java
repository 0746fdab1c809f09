/*
 * Abstract base for voice playback initialization properties, extended by the offline variant with
 * a local database path and the online variant with a speech synthesis URL. It holds starter and
 * dynamic setting objects that start as default instances and can be replaced.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraVoicePlaybackDynamicSetting;
import com.sysazo.libra.setting.LibraVoicePlaybackStarterSetting;

/**
 * 音声再生システム初期化共通プロパティクラス
 */
public abstract class LibraVoicePlaybackProperties {

    /** 初期化時の稼働状態設定値 */
    private LibraVoicePlaybackStarterSetting mInitializeStarterSetting = new LibraVoicePlaybackStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraVoicePlaybackDynamicSetting mInitializeDynamicSetting = new LibraVoicePlaybackDynamicSetting();

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraVoicePlaybackDynamicSetting getInitializeDynamicSetting() {
        // The held object is returned, not a copy, so changes to it apply to these properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraVoicePlaybackStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraVoicePlaybackDynamicSetting initializeDynamicSetting) {
        // This replaces the whole object; a previously obtained setting is no longer linked to
        // these properties.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraVoicePlaybackStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
