/*
 * Holds the values the positioning system is initialized with: a cache size starting at 100, a
 * positioning-2 flag starting at true, and starter and dynamic setting objects. It is a plain
 * mutable holder. The setters store values unchecked, and the getters return the fields directly,
 * so changes to a returned setting object change these properties.
 */
package com.sysazo.libra.properties;

import com.sysazo.libra.setting.LibraPositioningDynamicSetting;
import com.sysazo.libra.setting.LibraPositioningStarterSetting;

/**
 * 測位システム初期化プロパティクラス
 */
public final class LibraPositioningProperties {

    /** キャッシュサイズ */
    private int mCacheSize = 100;
    /** 測位2を有効にする */
    private boolean mIsUsingPositioning2 = true;
    /** 初期化時の稼働状態設定値 */
    private LibraPositioningStarterSetting mInitializeStarterSetting = new LibraPositioningStarterSetting();
    /** 初期化時の動的設定値 */
    private LibraPositioningDynamicSetting mInitializeDynamicSetting = new LibraPositioningDynamicSetting();

    /**
     * キャッシュサイズを取得する
     *
     * @return キャッシュサイズ
     */
    public int getCacheSize() {
        // This is 100 unless setCacheSize changed it; the setter accepts any int, including zero
        // or negative values.
        return mCacheSize;
    }

    /**
     * 初期化時の動的設定値を取得する
     *
     * @return 初期化時の動的設定値
     */
    public LibraPositioningDynamicSetting getInitializeDynamicSetting() {
        return mInitializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を取得する
     *
     * @return 初期化時の稼働状態設定値
     */
    public LibraPositioningStarterSetting getInitializeStarterSetting() {
        return mInitializeStarterSetting;
    }

    /**
     * キャッシュサイズを設定する
     *
     * @param cacheSize キャッシュサイズ
     */
    public void setCacheSize(int cacheSize) {
        mCacheSize = cacheSize;
    }

    /**
     * 初期化時の動的設定値を設定する
     *
     * @param initializeDynamicSetting 初期化時の動的設定値
     */
    public void setInitializeDynamicSetting(LibraPositioningDynamicSetting initializeDynamicSetting) {
        this.mInitializeDynamicSetting = initializeDynamicSetting;
    }

    /**
     * 初期化時の稼働状態設定値を設定する
     *
     * @param initializeStarterSetting 初期化時の稼働状態設定値
     */
    public void setInitializeStarterSetting(LibraPositioningStarterSetting initializeStarterSetting) {
        this.mInitializeStarterSetting = initializeStarterSetting;
    }

    /**
     * 測位2を利用するか否かを取得する。
     *
     * @return trueの場合は測位2を利用する
     */
    public boolean isUsingPositioning2() {
        // This defaults to true, so positioning 2 stays in use unless setUsingPositioning2(false)
        // is called.
        return mIsUsingPositioning2;
    }

    /**
     * <p>
     *     測位2を利用するか否かを設定する。
     * </p>
     * @param useNPositioningServer5 trueの場合は測位2を利用する
     */
    public void setUsingPositioning2(boolean useNPositioningServer5) {
        // The argument, whatever its name, is stored directly into the flag that
        // isUsingPositioning2 returns.
        mIsUsingPositioning2 = useNPositioningServer5;
    }

}
