/*
 * Backs the global settings screen: each LiveData starts from the currently stored setting, and
 * each handler first saves a change through a use case, then posts the new value so observers
 * update. The toggles flip the stored value rather than the LiveData, so the result follows
 * persisted state. The link handlers URL-encode an address in UTF-8 and pass it to a
 * caller-supplied callback.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.NaviSettingUseCase

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlin.math.roundToInt
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingGlobalViewModel @Inject constructor(
    private val applicationSettingUseCase: ApplicationSettingUseCase,
    private val naviSettingUseCase: NaviSettingUseCase,
    accountUseCase: AccountUseCase,
    private val appUrlsHandler: AppUrlsHandler,
) : ViewModel() {

    private val _speedUnit = MutableLiveData(
        applicationSettingUseCase.speedUnit,
    )
    val speedUnit: LiveData<SpeedUnit> = _speedUnit

    private val _gaugeType = MutableLiveData(
        applicationSettingUseCase.meterGaugeType,
    )
    val gaugeType: LiveData<GaugeType> = _gaugeType

    private val _isHudMode = MutableLiveData(
        applicationSettingUseCase.isHudMode,
    )
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Computed once at construction, so a later membership change is not reflected here.
     */
    private val _isShowAd = MutableLiveData(accountUseCase.isMember.not())
    val isShowAd: LiveData<Boolean> = _isShowAd

    private val _isSpeedOverAlert = MutableLiveData(naviSettingUseCase.isSpeedOverAlert)
    val isSpeedOverAlert: LiveData<Boolean> = _isSpeedOverAlert

    private val _alertSpeedKph = MutableLiveData(
        naviSettingUseCase.speedOverAlertKphManual,
    )
    val alertSpeedKph: LiveData<Int> = _alertSpeedKph

    /**
     * Read from the use case on every access and has no LiveData, so nothing observes it.
     */
    val isShowHudModeDialog
        get() = applicationSettingUseCase.isShowHudModeDialog

    fun onClickResetMeter() {
        applicationSettingUseCase.clearMeters()
    }

    /**
     * The callback runs only if encoding succeeds; an UnsupportedEncodingException is swallowed
     * and the callback is skipped.
     */
    fun onClickTermsOfServices(onCreatedEncodedUrl: (String) -> Unit) = try {
        val encodeUrl = URLEncoder.encode(TERMS_OF_SERVICES_HTML, StandardCharsets.UTF_8.toString())
        onCreatedEncodedUrl.invoke(encodeUrl)
    } catch (e: UnsupportedEncodingException) {
        // do nothing
    }

    /**
     * Builds the address from the handler's current urls, then encodes it the same way as the
     * terms link.
     */
    fun onClickWebViewLink(contentsFixedUrls: ContentsFixedUrls, onCreatedEncodedUrl: (String) -> Unit) = try {
        val encodeUrl = URLEncoder.encode(contentsFixedUrls.build(appUrlsHandler.urls), StandardCharsets.UTF_8.toString())
        onCreatedEncodedUrl.invoke(encodeUrl)
    } catch (e: UnsupportedEncodingException) {
        // do nothing
    }

    fun onDecideAlertSpeed(speed: Int) {
        val speedUnit = applicationSettingUseCase.speedUnit
        // The entered speed is in the currently stored unit; it is converted to kph and rounded,
        // so both the saved value and the posted value are in kph.
        val kph = speedUnit.convertToKph(speed).roundToInt()
        naviSettingUseCase.saveSpeedOverAlertKphManual(kph)
        _alertSpeedKph.postValue(kph)
    }

    fun onSelectGaugeType(type: GaugeType) {
        applicationSettingUseCase.saveMeterGaugeType(type)
        _gaugeType.postValue(type)
    }

    fun onSelectedSpeedUnit(unit: SpeedUnit) {
        applicationSettingUseCase.saveSpeedUnit(unit)
        _speedUnit.postValue(unit)
    }

    fun setIsShowHudModeDialog(enabled: Boolean) {
        applicationSettingUseCase.saveHudModeDialog(enabled)
    }

    fun toggleIsHudMode(onCompleted: (Boolean) -> Unit) {
        // Flips the stored value, not the LiveData; onCompleted receives the new state at once,
        // possibly before observers get the posted update.
        val newIsHudMode = applicationSettingUseCase.isHudMode.not()
        applicationSettingUseCase.saveHudMode(newIsHudMode)
        _isHudMode.postValue(newIsHudMode)
        onCompleted.invoke(newIsHudMode)
    }

    fun toggleIsSpeedOverAlert() {
        val newIsSpeedOverAlert = naviSettingUseCase.isSpeedOverAlert.not()
        naviSettingUseCase.saveIsSpeedOverAlert(newIsSpeedOverAlert)
        _isSpeedOverAlert.postValue(newIsSpeedOverAlert)
    }

    companion object {
        private const val TERMS_OF_SERVICES_HTML = "file:///android_asset/list.html"
    }
}
