/*
 * Holds the runtime speeds at which route simulation advances its pseudo position: one for
 * ordinary roads and one for expressways. Each is a plain field with a getter and an unchecked
 * setter, and the copy constructor copies both after the base state.
 */
package com.sysazo.libra.setting;

/**
 * ルートシミュレーション機能に関する設定を行う動的設定クラスです.
 */
public final class LibraRouteSimulationDynamicSetting extends AbsLibraDynamicSetting {

    /** serialVersionUID. */
    private static final long serialVersionUID = -6948818157817002633L;

    /** 一般道の更新速度. */
    private int mOrdinaryUpdateSpeed = 50;

    /** 高速道路の更新速度. */
    private int mExpressUpdateSpeed = 100;

    /**
     * Defaults are 50 for ordinary roads and 100 for expressways.
     */
    public LibraRouteSimulationDynamicSetting() {
        super();
    }

    public LibraRouteSimulationDynamicSetting(LibraRouteSimulationDynamicSetting source) {
        super(source);
        // Only these two fields are declared here, so they are all that needs copying beyond the
        // base state.
        mOrdinaryUpdateSpeed = source.mOrdinaryUpdateSpeed;
        mExpressUpdateSpeed = source.mExpressUpdateSpeed;
    }

    /**
     * 高速道路の擬似位置の更新速度を取得します.
     *
     * @return 更新速度
     */
    public int getExpressUpdateSpeed() {
        return mExpressUpdateSpeed;
    }

    /**
     * 一般道の擬似位置の更新速度を取得します.
     *
     * @return 更新速度
     */
    public int getOrdinaryUpdateSpeed() {
        return mOrdinaryUpdateSpeed;
    }

    /**
     * 高速道路走行中の擬似位置の更新速度を設定します.
     *
     * @param expressUpdateSpeed 更新速度
     */
    public void setExpressUpdateSpeed(int expressUpdateSpeed) {
        // Stored as given; zero or negative values are not rejected.
        mExpressUpdateSpeed = expressUpdateSpeed;
    }

    /**
     * 一般道走行中の擬似位置の更新速度を設定します.
     *
     * @param ordinaryUpdateSpeed 更新速度
     */
    public void setOrdinaryUpdateSpeed(int ordinaryUpdateSpeed) {
        // Stored as given, like the expressway speed.
        mOrdinaryUpdateSpeed = ordinaryUpdateSpeed;
    }

}
