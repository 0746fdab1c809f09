/*
 * Keeps the navigation settings in one named preference store through the context's
 * getPref/putPref helpers. These cover speed-over alerts and announcements, vibration, car type,
 * the speed-limit view and speed enforcement. Each setting has a save method and a read method
 * that share a key constant and a default from the companion object. Enum-like settings are
 * written as their key string and turned back into a value with findByKey on read. Nothing is
 * cached in the class, so every read goes back to the store.
 */
package com.sysazo.local.infra.pref

import android.content.Context
import com.sysazo.local.common.ext.getPrefBoolean
import com.sysazo.local.common.ext.getPrefInt
import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefBoolean
import com.sysazo.local.common.ext.putPrefInt
import com.sysazo.local.common.ext.putPrefString
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold

/**
 * Holds only the Context that every read and write goes through; the setting values themselves
 * live in the preference store.
 */
class NaviSettingPref(
    private val context: Context
) {
    fun saveIsSpeedOverAlert(isAlert: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_SPEED_OVER_ALERT, isAlert)
    }

    fun isSpeedOverAlert(): Boolean {
        return context.getPrefBoolean(
            PREF_NAME,
            PREF_KEY_IS_SPEED_OVER_ALERT,
            DEFAULT_IS_SPEED_OVER_ALERT
        )
    }

    /**
     * Only threshold.key is written, and getSpeedOverThreshold rebuilds the value from that
     * string.
     */
    fun saveSpeedOverThreshold(threshold: SpeedOverThreshold) {
        context.putPrefString(PREF_NAME, PREF_KEY_SPEED_OVER_THRESHOLD, threshold.key)
    }

    /**
     * The default's key is passed as the fallback string, so an unsaved setting resolves through
     * findByKey to OVER_0. If findByKey returns null for whatever string is stored, the elvis
     * still yields DEFAULT_SPEED_OVER_THRESHOLD, so the result is never null.
     */
    fun getSpeedOverThreshold(): SpeedOverThreshold {
        return SpeedOverThreshold.findByKey(
            context.getPrefString(
                PREF_NAME,
                PREF_KEY_SPEED_OVER_THRESHOLD,
                DEFAULT_SPEED_OVER_THRESHOLD.key
            )
        ) ?: DEFAULT_SPEED_OVER_THRESHOLD
    }

    /**
     * Whole kph value, stored as given with no range check; reads return 80 until something is
     * saved.
     */
    fun saveSpeedOverAlertKphManual(speedOverAlertKph: Int) {
        context.putPrefInt(PREF_NAME, PREF_KEY_SPEED_OVER_ALERT_KPH_MANUAL, speedOverAlertKph)
    }

    fun getSpeedOverAlertKphManual(): Int {
        return context.getPrefInt(
            PREF_NAME,
            PREF_KEY_SPEED_OVER_ALERT_KPH_MANUAL,
            DEFAULT_SPEED_OVER_ALERT_KPH_MANUAL
        )
    }

    fun saveSpeedOverAnnounceThreshold(threshold: SpeedOverAnnounceThreshold) {
        context.putPrefString(PREF_NAME, PREF_KEY_SPEED_OVER_ANNOUNCE_THRESHOLD, threshold.key)
    }

    /**
     * Same lookup as getSpeedOverThreshold: an unsaved or unmatched value resolves to OVER_30.
     */
    fun getSpeedOverAnnounceThreshold(): SpeedOverAnnounceThreshold {
        return SpeedOverAnnounceThreshold.findByKey(
            context.getPrefString(
                PREF_NAME,
                PREF_KEY_SPEED_OVER_ANNOUNCE_THRESHOLD,
                DEFAULT_SPEED_OVER_ANNOUNCE_THRESHOLD.key
            )
        ) ?: DEFAULT_SPEED_OVER_ANNOUNCE_THRESHOLD
    }

    fun saveSpeedOverAnnounceSoundType(type: SpeedOverAnnounceSoundType) {
        context.putPrefString(PREF_NAME, PREF_KEY_SPEED_OVER_ANNOUNCE_SOUND_TYPE, type.key)
    }

    /**
     * Falls back to UTTERANCE in the same way when nothing is saved or findByKey returns null.
     */
    fun getSpeedOverAnnounceSoundType(): SpeedOverAnnounceSoundType {
        return SpeedOverAnnounceSoundType.findByKey(
            context.getPrefString(
                PREF_NAME,
                PREF_KEY_SPEED_OVER_ANNOUNCE_SOUND_TYPE,
                DEFAULT_SPEED_OVER_ANNOUNCE_SOUND_TYPE.key
            )
        ) ?: DEFAULT_SPEED_OVER_ANNOUNCE_SOUND_TYPE
    }

    fun saveIsVibration(isVibration: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_VIBRATION, isVibration)
    }

    /**
     * Defaults to false, so vibration stays off until true is saved.
     */
    fun isVibration(): Boolean {
        return context.getPrefBoolean(PREF_NAME, PREF_KEY_IS_VIBRATION, DEFAULT_IS_VIBRATION)
    }

    fun saveCarType(type: CarType) {
        context.putPrefString(PREF_NAME, PREF_KEY_CAR_TYPE, type.key)
    }

    /**
     * Falls back to NORMAL when nothing is saved or findByKey returns null.
     */
    fun getCarType(): CarType {
        return CarType.findByKey(
            context.getPrefString(
                PREF_NAME,
                PREF_KEY_CAR_TYPE,
                DEFAULT_CAR_TYPE.key
            )
        ) ?: DEFAULT_CAR_TYPE
    }

    /**
     * Defaults to true, so the speed-limit view counts as enabled until false is saved.
     */
    fun isSpeedLimitViewEnabled(): Boolean {
        return context.getPrefBoolean(
            PREF_NAME,
            PREF_KEY_SPEED_LIMIT_VIEW,
            DEFAULT_SPEED_LIMIT_VIEW
        )
    }

    fun saveSpeedLimitViewEnabled(enable: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_SPEED_LIMIT_VIEW, enable)
    }

    /**
     * Also true by default.
     */
    fun isSpeedEnforcementEnabled(): Boolean {
        return context.getPrefBoolean(
            PREF_NAME,
            PREF_KEY_SPEED_ENFORCEMENT,
            DEFAULT_SPEED_ENFORCEMENT
        )
    }

    fun saveSpeedEnforcementEnabled(enabled: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_SPEED_ENFORCEMENT, enabled)
    }

    /**
     * The key strings and PREF_NAME are what is actually stored, so changing any of them leaves
     * earlier saved values unread and the getters return their defaults.
     */
    companion object {
        private const val PREF_NAME = "PREF_NAME_NAVI_SETTING"

        private const val PREF_KEY_IS_SPEED_OVER_ALERT = "PREF_KEY_IS_SPEED_OVER_ALERT"
        private const val DEFAULT_IS_SPEED_OVER_ALERT = true

        private const val PREF_KEY_SPEED_OVER_THRESHOLD = "PREF_KEY_SPEED_OVER_THRESHOLD"
        private val DEFAULT_SPEED_OVER_THRESHOLD = SpeedOverThreshold.OVER_0

        /**
         * The stored key text omits KPH although the constant name includes it. Keep the string as
         * it is so already saved values still match.
         */
        private const val PREF_KEY_SPEED_OVER_ALERT_KPH_MANUAL =
            "PREF_KEY_SPEED_OVER_ALERT_MANUAL"
        private const val DEFAULT_SPEED_OVER_ALERT_KPH_MANUAL = 80

        private const val PREF_KEY_SPEED_OVER_ANNOUNCE_THRESHOLD =
            "PREF_KEY_SPEED_OVER_ANNOUNCE_THRESHOLD"
        private val DEFAULT_SPEED_OVER_ANNOUNCE_THRESHOLD = SpeedOverAnnounceThreshold.OVER_30

        private const val PREF_KEY_SPEED_OVER_ANNOUNCE_SOUND_TYPE =
            "PREF_KEY_SPEED_OVER_ANNOUNCE_SOUND_TYPE"
        private val DEFAULT_SPEED_OVER_ANNOUNCE_SOUND_TYPE = SpeedOverAnnounceSoundType.UTTERANCE

        private const val PREF_KEY_IS_VIBRATION = "PREF_KEY_IS_VIBRATION"
        private const val DEFAULT_IS_VIBRATION = false

        private const val PREF_KEY_CAR_TYPE = "PREF_KEY_CAR_TYPE"
        private val DEFAULT_CAR_TYPE = CarType.NORMAL

        private const val PREF_KEY_SPEED_LIMIT_VIEW = "PREF_KEY_SPEED_LIMIT_VIEW"
        private const val DEFAULT_SPEED_LIMIT_VIEW = true

        private const val PREF_KEY_SPEED_ENFORCEMENT = "PREF_KEY_SPEED_ENFORCEMENT"
        private const val DEFAULT_SPEED_ENFORCEMENT = true
    }
}
