/*
 * Holds the values the route simulation system is initialized with: a starter setting and a
 * dynamic setting object. It has no constructor arguments, and both fields start as
 * default-constructed instances. Setters replace them, and getters return the held objects
 * themselves.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraRouteSimulationDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSimulationStarterSetting;

/**
 * ルートシミュレーションシステム初期化プロパティクラス
 */
public final class LibraRouteSimulationProperties {

    /** 初期化時の稼働状態設定値 */
    private LibraRouteSimulationStarterSetting mInitializeStarterSetting = new LibraRouteSimulationStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraRouteSimulationDynamicSetting mInitializeDynamicSetting = new LibraRouteSimulationDynamicSetting();

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraRouteSimulationDynamicSetting getInitializeDynamicSetting() {
        // The returned object is the one held here, so changing it changes the initialization
        // settings directly.
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraRouteSimulationStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraRouteSimulationDynamicSetting initializeDynamicSetting) {
        // This replaces the object, so references taken earlier from the getter no longer affect
        // these properties.
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraRouteSimulationStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }
}
