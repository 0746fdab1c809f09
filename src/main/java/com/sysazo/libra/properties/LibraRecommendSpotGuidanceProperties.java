/*
 * Holds the values the recommended-spot guidance system is initialized with: a request URL fixed
 * by the constructor, plus starter and dynamic setting objects that can be replaced. Both setting
 * fields start as default-constructed instances, so they are non-null unless a setter stores null.
 * The class is not final, so subclasses can add fields.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraRecommendSpotGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraRecommendSpotGuidanceStarterSetting;

/**
 * おすすめスポットガイダンスシステム初期化プロパティクラス
 */
public class LibraRecommendSpotGuidanceProperties {

    /** リクエストURL */
    private final String mRequestUrl;
    /** 初期化時の稼働状態設定値 */
    private LibraRecommendSpotGuidanceStarterSetting mInitializeStarterSetting = new LibraRecommendSpotGuidanceStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraRecommendSpotGuidanceDynamicSetting mInitializeDynamicSetting = new LibraRecommendSpotGuidanceDynamicSetting();

    /**
     * コンストラクタ
     *
     * @param requestUrl リクエストURL
     */
    public LibraRecommendSpotGuidanceProperties(String requestUrl) {
        // The URL is final and stored as given, with no validation or null check.
        mRequestUrl = requestUrl;
    }

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraRecommendSpotGuidanceDynamicSetting getInitializeDynamicSetting() {
        // The held object is returned, so changes made through it change these properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraRecommendSpotGuidanceStarterSetting getInitializeStarterSetting() {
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
    public void setInitializeDynamicSetting(LibraRecommendSpotGuidanceDynamicSetting initializeDynamicSetting) {
        // This replaces the held object; a setting obtained earlier from the getter no longer
        // belongs here.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraRecommendSpotGuidanceStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
