/*
 * Holds the start-up interval between pseudo-position updates in route simulation, default 1000,
 * with an unchecked setter. The copy constructor copies it after the base state.
 */
package com.sysazo.libra.setting;

/**
 * ルートシミュレーション機能に関する設定を行う初期設定クラスです.
 */
public final class LibraRouteSimulationStarterSetting extends AbsLibraStarterSetting {

    /** serialVersionUID. */
    private static final long serialVersionUID = -7594194533033416899L;

    /** 更新インターバル. */
    private int mUpdateInterval = 1000;

    public LibraRouteSimulationStarterSetting() {
        super();
    }

    public LibraRouteSimulationStarterSetting(LibraRouteSimulationStarterSetting source) {
        super(source);
        // The only field declared here, so copying it completes the copy.
        mUpdateInterval = source.mUpdateInterval;
    }

    /**
     * 擬似位置を更新するインターバルを取得します.
     *
     * @return 更新インターバル
     */
    public int getUpdateInterval() {
        return mUpdateInterval;
    }

    /**
     * 擬似位置を更新するインターバルを設定します.
     *
     * @param updateInterval 更新インターバル
     */
    public void setUpdateInterval(int updateInterval) {
        // Any int is accepted, including zero or negative.
        mUpdateInterval = updateInterval;
    }
}
