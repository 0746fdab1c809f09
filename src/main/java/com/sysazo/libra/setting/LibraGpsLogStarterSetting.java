/*
 * GPS log starter setting with no fields of its own, so its toString lists only serialVersionUID.
 */
package com.sysazo.libra.setting;

/**
 * GPSログに関するスタータ設定.
 */
public final class LibraGpsLogStarterSetting extends AbsLibraStarterSetting {
    public LibraGpsLogStarterSetting() {}

    public LibraGpsLogStarterSetting(LibraGpsLogStarterSetting starterSetting) {
        super(starterSetting);
    }

    private static final long serialVersionUID = 7297040683931384767L;
}
