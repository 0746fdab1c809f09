/*
 * Holds the values the weather guidance system is initialized with: a request URL fixed by the
 * constructor, plus starter and dynamic setting objects that can be replaced. Both setting fields
 * start as default-constructed instances. The class is not final, so it can be extended.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraWeatherGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraWeatherGuidanceStarterSetting;

/**
 * 気象情報ガイダンスシステム初期化プロパティクラス
 */
public class LibraWeatherGuidanceProperties {

    /** リクエストURL */
    private final String mRequestUrl;
    /** 初期化時の稼働状態設定値 */
    private LibraWeatherGuidanceStarterSetting mInitializeStarterSetting = new LibraWeatherGuidanceStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraWeatherGuidanceDynamicSetting mInitializeDynamicSetting = new LibraWeatherGuidanceDynamicSetting();

    /**
     * コンストラクタ
     *
     * @param requestUrl リクエストURL
     */
    public LibraWeatherGuidanceProperties(String requestUrl) {
        // The URL is final and stored as given, with no check for null or format.
        mRequestUrl = requestUrl;
    }

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraWeatherGuidanceDynamicSetting getInitializeDynamicSetting() {
        // The held object is returned, so edits made through it change these properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraWeatherGuidanceStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * リクエストURLを取得する
     *
     * @return リクエストURL
     */
    public String getRequestUrl() {
        return mRequestUrl;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraWeatherGuidanceDynamicSetting initializeDynamicSetting) {
        // This replaces the whole object; a setting obtained earlier from the getter no longer
        // affects these properties.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraWeatherGuidanceStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
