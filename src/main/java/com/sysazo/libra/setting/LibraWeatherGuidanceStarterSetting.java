/*
 * Start-up setting for weather guidance with no fields of its own. Both constructors only delegate
 * to the base class.
 */
package com.sysazo.libra.setting;

public class LibraWeatherGuidanceStarterSetting extends AbsLibraStarterSetting {

    private static final long serialVersionUID = 838203820472650127L;

    public LibraWeatherGuidanceStarterSetting() {
        super();
    }

    public LibraWeatherGuidanceStarterSetting(LibraWeatherGuidanceStarterSetting setting) {
        super(setting);
    }

}
