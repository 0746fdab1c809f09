/*
 * Gives the app one object for reading and saving its stored settings, all backed by
 * ApplicationSettingRepository. Each property is a custom getter that asks the repository again on
 * every access, so nothing is cached here and a read reflects the latest save. Each save method
 * passes its argument on unchanged. clearMeters is the only method that resets several stored
 * values in one call.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.infra.repository.ApplicationSettingRepository
import java.util.Date

/**
 * 本体アプリの設定値を更新するユースケース
 *
 **/
class ApplicationSettingUseCase(
    private val repository: ApplicationSettingRepository
) {

    /**
     * Property types come from the repository, since only the two permission flags declare an
     * explicit type here.
     */
    val versionPopupShowedDate get() = this.repository.versionPopupShowedDate

    val versionUpPopupId get() = this.repository.versionUpPopupId

    val currentAppVersion get() = this.repository.currentAppVersion

    val isConsentEula get() = this.repository.isConsentEula

    val themeColor get() = this.repository.themeColor

    val isThemeColorAdjustToOverall get() = this.repository.isThemeColorAdjustToOverall

    val isForceUpdate get() = this.repository.isForceUpdate

    val isShowLocationPermission: Boolean get() = this.repository.isShowLocationPermission

    val isShowNotificationPermission: Boolean get() = this.repository.isShowNotificationPermission

    val skinIndex get() = this.repository.skinIndex

    val appLanguage get() = this.repository.appLanguage

    val speedUnit get() = this.repository.speedUnit

    val bootCount get() = this.repository.bootCount

    val lastShowDatePeriodicNativeReview get() = this.repository.lastShowDatePeriodicNativeReview

    /**
     * Kept apart from bootCount so boots overall and boots in the current version are tracked
     * separately; this class never increments either, and callers pass the new count to the save
     * methods.
     */
    val bootCountInCurrentVersion get() = this.repository.bootCountInCurrentVersion

    fun saveVersionPopupShowedDate(date: Date) {
        this.repository.saveVersionPopupShowedDate(date)
    }

    fun saveVersionUpPopupId(id: String) {
        this.repository.saveVersionUpPopupId(id)
    }

    fun saveCurrentAppVersion(version: String) {
        this.repository.saveCurrentAppVersion(version)
    }

    fun saveIsConsentEula(isConsent: Boolean) {
        this.repository.saveIsConsentEula(isConsent)
    }

    fun saveThemeColor(color: ThemeColor) {
        this.repository.saveThemeColor(color)
    }

    fun saveThemeColorAdjustToOverall(enabled: Boolean) {
        this.repository.saveThemeColorAdjustToOverall(enabled)
    }

    fun saveIsForceUpdate(enabled: Boolean) {
        this.repository.saveIsForceUpdate(enabled)
    }

    fun saveIsShowLocationPermission(isShow: Boolean) {
        this.repository.saveIsShowLocationPermission(isShow)
    }

    fun saveIsShowNotificationPermission(isShow: Boolean) {
        this.repository.saveIsShowNotificationPermission(isShow)
    }

    fun saveSkinIndex(index: Int) {
        this.repository.saveSkinIndex(index)
    }

    fun saveAppLanguage(language: AppLanguage) {
        this.repository.saveAppLanguage(language)
    }

    fun saveLastShowDatePeriodicNativeReview(date: Date) {
        this.repository.saveLastShowDatePeriodicNativeReview(date)
    }

    fun saveSpeedUnit(unit: SpeedUnit) {
        this.repository.saveSpeedUnit(unit)
    }

    /**
     * Clears four stored meter values in sequence: average velocity, the count kept alongside it,
     * maximum velocity and trip distance. No call is wrapped, so an exception partway leaves the
     * later values uncleared.
     */
    fun clearMeters() {
        this.repository.clearAverageVelocity()
        this.repository.clearCountAddAverageVelocity()
        this.repository.clearMaxVelocity()
        this.repository.clearTripDistance()
    }

    fun saveBootCount(count: Int) {
        this.repository.saveBootCount(count)
    }

    fun saveBootCountInCurrentVersion(count: Int) {
        this.repository.saveBootCountInCurrentVersion(count)
    }

    /**
     * Adds one campaign id to the stored list read back through showedOpeningPanelIdList; whether
     * duplicates are kept is left to the repository.
     */
    fun addShowedOpeningPanelId(campaignId: String) {
        this.repository.addShowedOpeningPanelId(campaignId)
    }

    val showedOpeningPanelIdList get() = this.repository.showedOpeningPanelIdList

    /**
     * The time is stored as the Long it is given; this class neither converts units nor reads the
     * clock.
     */
    fun saveTimeInterstitialAdShowed(time: Long) {
        this.repository.saveTimeInterstitialAdShowed(time)
    }

    val timeInterstitialAdShowed get() = this.repository.timeInterstitialAdShowed

    /**
     * Stores whether the HUD mode dialog should be shown, read back through isShowHudModeDialog;
     * saveHudMode stores the separate flag for the mode itself.
     */
    fun saveHudModeDialog(enabled: Boolean) {
        this.repository.saveHudModeDialog(enabled)
    }

    fun saveHudMode(enabled: Boolean) {
        this.repository.saveHudMode(enabled)
    }

    val isShowHudModeDialog get() = this.repository.isShowHudModeDialog

    val isHudMode get() = this.repository.isHudMode

    val meterGaugeType get() = this.repository.meterGaugeType

    fun saveMeterGaugeType(type: GaugeType) {
        this.repository.saveMeterGaugeType(type)
    }

    val showedAppOpenAdLastTime get() = this.repository.showedAppOpenAdLastTime

    fun saveShowedAppOpenAdLastTime(time: Long) {
        this.repository.saveShowedAppOpenAdLastTime(time)
    }
}
