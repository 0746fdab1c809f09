/*
 * Backs the settings screen. Each LiveData field is seeded once at construction from the
 * navigation, application or account use case. Each user action first saves the new value through
 * the use case, then posts it to the matching LiveData, then logs an analytics event. Toggles get
 * the new value by negating the stored setting rather than the LiveData, so storage stays the
 * source of truth. Web links are built from the handler's URL set and handed back URL-encoded
 * through a callback.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.NaviSettingUseCase
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val applicationSettingUseCase: ApplicationSettingUseCase,
    private val naviSettingUseCase: NaviSettingUseCase,
    val accountUseCase: AccountUseCase,
    private val appUrlsHandler: AppUrlsHandler
) : ViewModel() {

    private val _isSpeedEnforcement = MutableLiveData(naviSettingUseCase.isSpeedEnforcement)
    val isSpeedEnforcement: LiveData<Boolean> = _isSpeedEnforcement

    private val _isSpeedLimitView = MutableLiveData(naviSettingUseCase.isSpeedLimitView)
    val isSpeedLimitView: LiveData<Boolean> = _isSpeedLimitView

    private val _speedUnit = MutableLiveData(applicationSettingUseCase.speedUnit)
    val speedUnit: LiveData<SpeedUnit> = _speedUnit

    private val _gaugeType = MutableLiveData(applicationSettingUseCase.meterGaugeType)
    val gaugeType: LiveData<GaugeType> = _gaugeType

    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    private val _appLanguage = MutableLiveData(applicationSettingUseCase.appLanguage)
    val appLanguage: LiveData<AppLanguage> = _appLanguage

    /**
     * Ads show only for non-members. The value is read once when the ViewModel is created, and
     * nothing in this class updates it afterwards.
     */
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * The HUD dialog flag has no LiveData and is read from the use case on every call, so callers
     * re-query it after setIsShowHudModeDialog.
     */
    fun isShowHudModeDialog(): Boolean {
        return applicationSettingUseCase.isShowHudModeDialog
    }

    fun setIsShowHudModeDialog(enabled: Boolean) {
        applicationSettingUseCase.saveHudModeDialog(enabled)
    }

    /**
     * Reads the persisted flag and flips it, so stored true becomes false, and saves it before
     * posting. postValue delivers to observers later on the main thread, so the UI updates after
     * this call returns.
     */
    fun toggleIsSpeedEnforcement() {
        val value = !naviSettingUseCase.isSpeedEnforcement
        naviSettingUseCase.saveSpeedEnforcement(value)
        _isSpeedEnforcement.postValue(value)
        logEvent(if (value) "オービスONに変更" else "オービスOFFに変更")
    }

    fun toggleIsSpeedLimitView() {
        val value = !naviSettingUseCase.isSpeedLimitView
        naviSettingUseCase.saveSpeedLimitView(value)
        _isSpeedLimitView.postValue(value)
        logEvent(if (value) "最高速度ONに変更" else "最高速度OFFに変更")
    }

    /**
     * The when is exhaustive over the enum, so adding a SpeedUnit, GaugeType or AppLanguage value
     * needs a new log label in the matching handler.
     */
    fun onSelectedSpeedUnit(unit: SpeedUnit) {
        applicationSettingUseCase.saveSpeedUnit(unit)
        _speedUnit.postValue(unit)
        logEvent(
            when (unit) {
                SpeedUnit.KPH -> "速度単位kphに変更"
                SpeedUnit.MPH -> "速度単位mphに変更"
                SpeedUnit.KNOT -> "速度単位knotに変更"
            }
        )
    }

    fun onSelectedGaugeType(type: GaugeType) {
        applicationSettingUseCase.saveMeterGaugeType(type)
        _gaugeType.postValue(type)
        logEvent(
            when (type) {
                GaugeType.GAUGE_180 -> "メーター上限180kmに変更"
                GaugeType.GAUGE_270 -> "メーター上限270kmに変更"
                GaugeType.GAUGE_360 -> "メーター上限360kmに変更"
            }
        )
    }

    fun onSelectedAppLanguage(language: AppLanguage) {
        applicationSettingUseCase.saveAppLanguage(language)
        _appLanguage.postValue(language)
        logEvent(
            when (language) {
                AppLanguage.JA -> "日本語に変更"
                AppLanguage.EN -> "英語に変更"
            }
        )
    }

    /**
     * Clears stored meter data through the use case. No LiveData here reflects it, so only the log
     * event follows.
     */
    fun onClickResetMeter() {
        applicationSettingUseCase.clearMeters()
        logEvent("メーターリセット完了")
    }

    /**
     * Unlike the other toggles, value holds the old state, so the save, the post and the callback
     * all use !value and the log branch is inverted. Old false gives the second label and
     * onCompleted(true).
     */
    fun toggleIsHudMode(onCompleted: (isHud: Boolean) -> Unit) {
        val value = applicationSettingUseCase.isHudMode
        applicationSettingUseCase.saveHudMode(!value)
        _isHudMode.postValue(!value)
        logEvent(if (value) "HUDオフに変更" else "HUDオンに変更")
        onCompleted.invoke(!value)
    }

    /**
     * Builds the URL from the handler's current URL set, passing params (null by default) to build
     * unchanged. It then form-encodes the whole URL as UTF-8, so ':' becomes %3A and '/' becomes
     * %2F. Only the encoded string reaches the callback.
     */
    fun onClickWebViewLink(
        contentsFixedUrls: ContentsFixedUrls,
        params: Map<String, String>? = null,
        onCreatedEncodedUrl: (String) -> Unit
    ) {
        try {
            onCreatedEncodedUrl.invoke(
                URLEncoder.encode(
                    contentsFixedUrls.build(appUrlsHandler.urls, params),
                    StandardCharsets.UTF_8.toString()
                )
            )
        } catch (e: UnsupportedEncodingException) {
        }
    }

    /**
     * Every event is sent with the same fixed screen label as its first argument, with eventName
     * as the second.
     */
    fun logEvent(eventName: String) {
        FirebaseAnalyticsUtils.logEvent(
            "設定画面",
            eventName
        )
    }
}
