/*
 * Holds the values the GPS log system is initialized with: a post URL fixed by the constructor,
 * plus starter and dynamic setting objects that can be replaced. Both setting fields start as
 * default-constructed instances, so the getters return non-null objects unless a setter has stored
 * null.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraGpsLogDynamicSetting;
import com.sysazo.libra.setting.LibraGpsLogStarterSetting;

/**
 * GPSログシステム初期化プロパティクラス
 */
public final class LibraGpsLogProperties {

    /** ログ送信先URL */
    private final String mPostUrl;
    /** 初期化時の稼働状態設定値 */
    private LibraGpsLogStarterSetting mInitializeStarterSetting = new LibraGpsLogStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraGpsLogDynamicSetting mInitializeDynamicSetting = new LibraGpsLogDynamicSetting();

    /**
     * コンストラクタ
     *
     * @param postUrl ログ送信先URL
     */
    public LibraGpsLogProperties(String postUrl) {
        // The URL is final and stored exactly as given, with no check for null or format.
        mPostUrl = postUrl;
    }

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraGpsLogDynamicSetting getInitializeDynamicSetting() {
        // The held object itself is returned, so changes made through it change these properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraGpsLogStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * ログ送信先URLを取得する
     *
     * @return ログ送信先URL
     */
    public String getPostUrl() {
        return mPostUrl;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraGpsLogDynamicSetting initializeDynamicSetting) {
        // This replaces the whole object; a setting obtained earlier from the getter is no longer
        // the one held here.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraGpsLogStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
