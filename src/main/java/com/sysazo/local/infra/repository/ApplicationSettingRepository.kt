/*
 * Wraps ApplicationSettingPref so that callers read each setting as a property and change it
 * through a save method. Every velocity and trip statistic also has its own clear method. Every
 * getter calls pref on each access and nothing is cached here, so a read right after a save
 * returns whatever pref now holds. The theme color is the one exception to plain forwarding: it is
 * split into three ARGB integers on save and rebuilt into Color values on read. Every other call
 * passes its value to pref unchanged, which leaves defaults, validation and storage format to
 * pref.
 */
package com.sysazo.local.infra.repository

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.util.Date

/**
 * Repository for application-level settings, delegating to [ApplicationSettingPref].
 */
class ApplicationSettingRepository(
    private val pref: ApplicationSettingPref,
) {

    // --- App Info & Boot Stats ---

    val currentAppVersion: String get() = pref.getCurrentAppVersion()

    fun saveCurrentAppVersion(version: String) {
        pref.saveCurrentAppVersion(version)
    }

    val bootCount: Int get() = pref.getBootCount()

    fun saveBootCount(count: Int) {
        pref.saveBootCount(count)
    }

    val bootCountInCurrentVersion: Int get() = pref.getBootCountInCurrentVersion()

    fun saveBootCountInCurrentVersion(count: Int) {
        pref.saveBootCountInCurrentVersion(count)
    }

    // --- Velocity & Trip Stats ---

    val maxVelocity: Long get() = pref.getMaxVelocity()

    /**
     * The value is a Long, so a caller holding a fractional speed must round or truncate it before
     * saving, since no conversion happens here.
     */
    fun saveMaxVelocity(mps: Long) {
        pref.saveMaxVelocity(mps)
    }

    fun clearMaxVelocity() {
        pref.clearMaxVelocity()
    }

    val averageVelocity: Float get() = pref.getAverageVelocity()

    /**
     * The average and countAddAverageVelocity are separate keys written by separate calls, so
     * saving one never updates the other.
     */
    fun saveAverageVelocity(mps: Float) {
        pref.saveAverageVelocity(mps)
    }

    /**
     * Clearing the average leaves countAddAverageVelocity as stored, and each of the two has its
     * own clear method.
     */
    fun clearAverageVelocity() {
        pref.clearAverageVelocity()
    }

    val countAddAverageVelocity: Int get() = pref.getCountAddAverageVelocity()

    fun saveCountAddAverageVelocity(count: Int) {
        pref.saveCountAddAverageVelocity(count)
    }

    fun clearCountAddAverageVelocity() {
        pref.clearCountAddAverageVelocity()
    }

    val recordingMaxVelocity: Long get() = pref.getRecordingMaxVelocity()

    /**
     * The recording-prefixed statistics are a separate set of keys from the unprefixed ones, so
     * saving or clearing one set leaves the other as it was.
     */
    fun saveRecordingMaxVelocity(mps: Long) {
        pref.saveRecordingMaxVelocity(mps)
    }

    fun clearRecordingMaxVelocity() {
        pref.clearRecordingMaxVelocity()
    }

    val recordingAverageVelocity: Float get() = pref.getRecordingAverageVelocity()

    fun saveRecordingAverageVelocity(mps: Float) {
        pref.saveRecordingAverageVelocity(mps)
    }

    fun clearRecordingAverageVelocity() {
        pref.clearRecordingAverageVelocity()
    }

    val recordingCountAddAverageVelocity: Int get() = pref.getRecordingCountAddAverageVelocity()

    fun saveRecordingCountAddAverageVelocity(count: Int) {
        pref.saveRecordingCountAddAverageVelocity(count)
    }

    fun clearRecordingCountAddAverageVelocity() {
        pref.clearRecordingCountAddAverageVelocity()
    }

    val recordingTripDistance: Int get() = pref.getRecordingTripDistance()

    /**
     * Distance is an Int count of meters, which matches the parameter name and the Int getter.
     */
    fun saveRecordingTripDistance(meter: Int) {
        pref.saveRecordingTripDistance(meter)
    }

    fun clearRecordingTripDistance() {
        pref.clearRecordingTripDistance()
    }

    val tripDistance: Int get() = pref.getTripDistance()

    fun saveTripDistance(meter: Int) {
        pref.saveTripDistance(meter = meter)
    }

    fun clearTripDistance() {
        pref.clearTripDistance()
    }

    // --- Consents & Permissions ---

    val isConsentEula: Boolean get() = pref.isConsentEula()

    fun saveIsConsentEula(isConsent: Boolean) {
        pref.saveIsConsentEula(isConsent = isConsent)
    }

    val isShowLocationPermission: Boolean get() = pref.isShowLocationPermission()

    fun saveIsShowLocationPermission(isShow: Boolean) {
        pref.saveIsShowLocationPermission(isShow = isShow)
    }

    val isShowNotificationPermission: Boolean get() = pref.isShowNotificationPermission()

    fun saveIsShowNotificationPermission(isShow: Boolean) {
        pref.saveIsShowNotificationPermission(isShow = isShow)
    }

    // --- Updates & Upgrades ---

    val versionUpPopupId: String get() = pref.getVersionUpPopupId()

    fun saveVersionUpPopupId(id: String) {
        pref.saveVersionUpPopupId(id = id)
    }

    val versionPopupShowedDate: Date get() = pref.getVersionPopupShowedDate()

    fun saveVersionPopupShowedDate(date: Date) {
        pref.saveVersionPopupShowedDate(date = date)
    }

    val isForceUpdate: Boolean get() = pref.isForceUpdate()

    /**
     * This forwards to pref.saveForceUpdate, whose name differs from the isForceUpdate getter it
     * pairs with.
     */
    fun saveIsForceUpdate(enabled: Boolean) {
        pref.saveForceUpdate(enabled = enabled)
    }

    // --- UI & Visuals ---

    val themeColor: ThemeColor
        get() = ThemeColor(
            main = Color(pref.getThemeColorMain()),
            sub = Color(pref.getThemeColorSub()),
            background = Color(pref.getThemeColorBackground()),
        )

    /**
     * Each Color is converted to an sRGB ARGB Int with toArgb and written by three separate pref
     * calls, so the save is not one atomic write. For example, Color.Red becomes 0xFFFF0000, which
     * is -65536 as an Int.
     */
    fun saveThemeColor(color: ThemeColor) {
        // The write order is main, sub, then background. The themeColor getter rebuilds each part
        // with Color(Int), so a color from another color space comes back in sRGB.
        pref.saveThemeColorMain(value = color.main.toArgb())
        pref.saveThemeColorSub(value = color.sub.toArgb())
        pref.saveThemeColorBackground(value = color.background.toArgb())
    }

    val isThemeColorAdjustToOverall: Boolean get() = pref.isThemeColorAdjustToOverall()

    fun saveThemeColorAdjustToOverall(enabled: Boolean) {
        pref.saveThemeColorAdjustToOverall(enabled = enabled)
    }

    val skinIndex: Int get() = pref.getSkinIndex()

    /**
     * No range check is made here, so any Int reaches pref as given.
     */
    fun saveSkinIndex(index: Int) {
        pref.saveSkinIndex(index = index)
    }

    val isHudMode: Boolean get() = pref.isHudMode()

    fun saveHudMode(enabled: Boolean) {
        pref.saveHudMode(enabled = enabled)
    }

    // --- General Settings ---

    val appLanguage: AppLanguage get() = pref.getAppLanguage()

    /**
     * The enum is handed to pref as is, and pref decides how it is stored and which value a read
     * returns when nothing was saved.
     */
    fun saveAppLanguage(language: AppLanguage) {
        pref.saveAppLanguage(language = language)
    }

    val speedUnit: SpeedUnit get() = pref.getSpeedUnit()

    fun saveSpeedUnit(unit: SpeedUnit) {
        pref.saveSpeedUnit(unit = unit)
    }

    val meterGaugeType: GaugeType get() = pref.getMeterGaugeType()

    fun saveMeterGaugeType(type: GaugeType) {
        pref.saveMeterGaugeType(type = type)
    }

    // --- HUD & Special Views ---

    val isShowHudModeDialog: Boolean get() = pref.isShowHudModeDialog()

    fun saveHudModeDialog(enabled: Boolean) {
        pref.saveHudModeDialog(enabled = enabled)
    }

    // --- Ads & Engagement ---

    val timeInterstitialAdShowed: Long get() = pref.getTimeInterstitialAdShowed()

    /**
     * The time is a raw Long stored without any unit conversion.
     */
    fun saveTimeInterstitialAdShowed(time: Long) {
        pref.saveTimeInterstitialAdShowed(time)
    }

    val showedAppOpenAdLastTime: Long get() = pref.getShowedAppOpenAdLastTime()

    fun saveShowedAppOpenAdLastTime(time: Long) {
        pref.saveShowedAppOpenAdLastTime(time)
    }

    val lastShowDatePeriodicNativeReview: Date get() = pref.getLastShowDatePeriodicNativeReview()

    fun saveLastShowDatePeriodicNativeReview(date: Date) {
        pref.saveLastShowDatePeriodicNativeReview(date = date)
    }

    /**
     * The list comes from pref on every read, so a later addShowedOpeningPanelId shows up on the
     * next access.
     */
    val showedOpeningPanelIdList: List<String>
        get() = pref.getShowedOpeningPanelIdList()

    /**
     * This adds one id per call, and any handling of duplicates is left to pref.
     */
    fun addShowedOpeningPanelId(campaignId: String) {
        pref.addShowedOpeningPanelId(campaignId = campaignId)
    }
}
