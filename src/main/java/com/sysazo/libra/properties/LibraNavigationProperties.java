/*
 * Holds the values the navigation system is initialized with: starter and dynamic setting objects
 * and a guide image format. The constructor takes no arguments, so every field starts at its
 * default: new setting instances and the BMP format. Each field can be replaced through its
 * setter, and the getters return the held objects themselves.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.core.LibraGuideImageFormat;
import com.sysazo.libra.setting.LibraNavigationDynamicSetting;
import com.sysazo.libra.setting.LibraNavigationStarterSetting;

/**
 * ナビゲーションシステム初期化プロパティクラス
 */
public final class LibraNavigationProperties {

    /** 初期化時の稼働状態設定値 */
    private LibraNavigationStarterSetting mInitializeStarterSetting = new LibraNavigationStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraNavigationDynamicSetting mInitializeDynamicSetting = new LibraNavigationDynamicSetting();
    /** 案内画像形式 */
    private LibraGuideImageFormat mGuideImageFormat = LibraGuideImageFormat.BMP;

    /**
     * 案内画像形式を取得する。
     *
     * @return 案内画像形式
     */
    public LibraGuideImageFormat getGuideImageFormat() {
        // The result is BMP unless setGuideImageFormat stored another value; the setter also
        // accepts null, which is then returned here.
        return mGuideImageFormat;
    }

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraNavigationDynamicSetting getInitializeDynamicSetting() {
        // The held object is returned, not a copy, so changes made to it apply to these
        // properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraNavigationStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * 案内画像形式を設定する。
     *
     * @param format 案内画像形式
     */
    public void setGuideImageFormat(LibraGuideImageFormat format) {
        mGuideImageFormat = format;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraNavigationDynamicSetting initializeDynamicSetting) {
        // This replaces the whole object; references obtained earlier from the getter keep
        // pointing at the old one.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraNavigationStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }

}
