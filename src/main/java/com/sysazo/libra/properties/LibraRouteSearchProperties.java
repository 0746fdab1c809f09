/*
 * Abstract base for route search initialization properties, extended by the offline and online
 * variants. It holds starter and dynamic setting objects that start as default instances.
 * Subclasses add their own fields, for example the online variant's URLs and cache flag.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraRouteSearchDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting;

/**
 * ルート探索システム初期化共通プロパティクラス
 */
public abstract class LibraRouteSearchProperties {

    /** 初期化時の稼働状態設定値 */
    private LibraRouteSearchStarterSetting mInitializeStarterSetting = new LibraRouteSearchStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraRouteSearchDynamicSetting mInitializeDynamicSetting = new LibraRouteSearchDynamicSetting();

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraRouteSearchDynamicSetting getInitializeDynamicSetting() {
        // The held object is returned rather than a copy, so edits made through it reach these
        // properties.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraRouteSearchStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraRouteSearchDynamicSetting initializeDynamicSetting) {
        // This replaces the whole object; an instance obtained earlier from the getter stays
        // detached from these properties.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraRouteSearchStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
