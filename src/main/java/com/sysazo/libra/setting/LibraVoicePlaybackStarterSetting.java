/*
 * Start-up setting for voice playback with no fields of its own. Both constructors only delegate
 * to the base class.
 */
package com.sysazo.libra.setting;

public class LibraVoicePlaybackStarterSetting extends AbsLibraStarterSetting {

    private static final long serialVersionUID = -6479842382697538388L;

    public LibraVoicePlaybackStarterSetting() {
        super();
    }

    public LibraVoicePlaybackStarterSetting(LibraVoicePlaybackStarterSetting setting) {
        super(setting);
    }

}
