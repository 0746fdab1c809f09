/*
 * Holds runtime voice-playback options: whether to use audio focus, a playback volume clamped to 0
 * through 1, an amplification factor for voice data clamped to 1 through 10, and Android
 * AudioAttributes. The two setters for numbers clamp their input. The other setters store their
 * input as given.
 */
package com.sysazo.libra.setting;

import android.media.AudioAttributes;

public class LibraVoicePlaybackDynamicSetting extends AbsLibraDynamicSetting {

    private static final long serialVersionUID = -1767483724144073762L;

    private boolean mIsAudioFocusEnabled;
    private float mVolume = 1f;
    private float mAmplification = 1f;
    /**
     * Starts null. Focus starts false, and volume and amplification start at 1.
     */
    private AudioAttributes mAudioAttributes;

    public LibraVoicePlaybackDynamicSetting() {
        super();
    }

    public LibraVoicePlaybackDynamicSetting(LibraVoicePlaybackDynamicSetting setting) {
        super(setting);
        mIsAudioFocusEnabled = setting.mIsAudioFocusEnabled;
        mVolume = setting.mVolume;
        // The AudioAttributes reference is shared with the source rather than copied.
        mAudioAttributes = setting.mAudioAttributes;
        mAmplification = setting.mAmplification;
    }

    public AudioAttributes getAudioAttributes() {
        return mAudioAttributes;
    }

    public float getVoiceDataVolumeAmplification() {
        return mAmplification;
    }

    public float getVolume() {
        return mVolume;
    }

    public boolean isAudioFocusEnabled() {
        return mIsAudioFocusEnabled;
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        mAudioAttributes = attributes;
    }

    public void setAudioFocusEnabled(boolean enabled) {
        mIsAudioFocusEnabled = enabled;
    }

    public void setVoiceDataVolumeAmplification(float amplification) {
        // Clamps to the range 1 to 10. Examples: 0.5 becomes 1.0, 12 becomes 10, and 3.5 is kept.
        // NaN fails both comparisons and is stored as is.
        if (amplification < 1.0f) {
            mAmplification = 1.0f;
        } else if (amplification > 10f) {
            mAmplification = 10f;
        } else {
            mAmplification = amplification;
        }
    }

    public void setVolume(float volume) {
        // Clamps to the range 0 to 1. Examples: -0.2 becomes 0 and 1.5 becomes 1. NaN is stored
        // unchanged.
        if (volume < 0.0f) {
            mVolume = 0.0f;
        } else if (volume > 1f) {
            mVolume = 1f;
        } else {
            mVolume = volume;
        }
    }

}
