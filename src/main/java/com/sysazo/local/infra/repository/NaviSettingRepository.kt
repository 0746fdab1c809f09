/*
 * Exposes the navigation settings, namely car type, speed-over alert and announcement options,
 * speed enforcement, speed limit display and vibration, as paired getters and save methods over
 * NaviSettingPref. Nothing is cached, so each getter reads the preference again and sees a save
 * made just before it. None of the methods suspends, so they run on the caller's thread.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold
import com.sysazo.local.infra.pref.NaviSettingPref

class NaviSettingRepository(
    private val pref: NaviSettingPref
) {

    fun getCarType(): CarType = pref.getCarType()

    fun getSpeedOverAlertKphManual(): Int = pref.getSpeedOverAlertKphManual()

    fun getSpeedOverAnnounceSoundType(): SpeedOverAnnounceSoundType =
        pref.getSpeedOverAnnounceSoundType()

    fun getSpeedOverAnnounceThreshold(): SpeedOverAnnounceThreshold =
        pref.getSpeedOverAnnounceThreshold()

    fun getSpeedOverThreshold(): SpeedOverThreshold = pref.getSpeedOverThreshold()

    /**
     * Reads the preference named isSpeedEnforcementEnabled; the repository drops the Enabled
     * suffix here and in saveSpeedEnforcement.
     */
    fun isSpeedEnforcement(): Boolean = pref.isSpeedEnforcementEnabled()

    fun isSpeedLimitView(): Boolean = pref.isSpeedLimitViewEnabled()

    fun isSpeedOverAlert(): Boolean = pref.isSpeedOverAlert()

    fun isVibration(): Boolean = pref.isVibration()

    fun saveCarType(type: CarType) = pref.saveCarType(type)

    fun saveIsSpeedOverAlert(enabled: Boolean) = pref.saveIsSpeedOverAlert(enabled)

    fun saveIsVibration(isVibration: Boolean) = pref.saveIsVibration(isVibration)

    fun saveSpeedEnforcement(enabled: Boolean) = pref.saveSpeedEnforcementEnabled(enabled)

    fun saveSpeedLimitView(enabled: Boolean) = pref.saveSpeedLimitViewEnabled(enabled)

    /**
     * The kph value is stored as given, and any range check is left to the preference layer.
     */
    fun saveSpeedOverAlertKphManual(kph: Int) = pref.saveSpeedOverAlertKphManual(kph)

    fun saveSpeedOverAnnounceSoundType(type: SpeedOverAnnounceSoundType) =
        pref.saveSpeedOverAnnounceSoundType(type)

    fun saveSpeedOverAnnounceThreshold(threshold: SpeedOverAnnounceThreshold) =
        pref.saveSpeedOverAnnounceThreshold(threshold)

    fun saveSpeedOverThreshold(threshold: SpeedOverThreshold) =
        pref.saveSpeedOverThreshold(threshold)

}
