/*
 * Holds one runtime flag that controls whether weather guidance is issued. It is copied after the
 * base state in the copy constructor.
 */
package com.sysazo.libra.setting;

public class LibraWeatherGuidanceDynamicSetting extends AbsLibraDynamicSetting {

    private static final long serialVersionUID = 7065027857877334674L;

    /**
     * Starts true, so weather guidance is on unless turned off.
     */
    private boolean mIsNotifyGuidanceEnabled = true;

    public LibraWeatherGuidanceDynamicSetting() {
        super();
    }

    public LibraWeatherGuidanceDynamicSetting(LibraWeatherGuidanceDynamicSetting setting) {
        super(setting);
        mIsNotifyGuidanceEnabled = setting.mIsNotifyGuidanceEnabled;
    }

    /**
     * 各種天気情報ガイダンスの出力有無を取得します
     *
     * @return true : 設定に基づきガイダンスを発生させる.<br>
     * false : ガイダンスの発生を無効とする.
     */
    public boolean isNotifyGuidanceEnabled() {
        return mIsNotifyGuidanceEnabled;
    }

    /**
     * 各種天気情報ガイダンスの出力有無を設定します.
     *
     * @param isEnable 出力有無
     */
    public void setNotifyGuidanceEnabled(boolean isEnable) {
        mIsNotifyGuidanceEnabled = isEnable;
    }

}
