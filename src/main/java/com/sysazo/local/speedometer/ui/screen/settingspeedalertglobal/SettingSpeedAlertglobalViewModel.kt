/*
 * Keeps the speed-over-alert flag and the manual alert speed as LiveData for the settings UI,
 * reading both from NaviSettingUseCase at construction. The speed is exposed in the application's
 * speed unit but is stored in kph.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.NaviSettingUseCase

import kotlin.math.roundToInt
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingSpeedAlertglobalViewModel @Inject constructor(
    private val naviSettingUseCase: NaviSettingUseCase,
    private val applicationSettingUseCase: ApplicationSettingUseCase
) : ViewModel() {

    /**
     * Read once at construction, and every conversion in this class uses this value.
     */
    val speedUnit: SpeedUnit = applicationSettingUseCase.speedUnit

    private val _isSpeedOverAlert = MutableLiveData(naviSettingUseCase.isSpeedOverAlert)
    val isSpeedOverAlert: LiveData<Boolean> = _isSpeedOverAlert

    /**
     * Converts the stored kph value to the display unit and rounds it, so alertSpeed always holds
     * display-unit integers.
     */
    private val _alertSpeed =
        MutableLiveData(speedUnit.convertSpeed(naviSettingUseCase.speedOverAlertKphManual).roundToInt())
    val alertSpeed: LiveData<Int> = _alertSpeed

    /**
     * Takes a display-unit speed, converts it to kph, rounds it and saves it. The LiveData
     * receives the unconverted input, which can differ by rounding from a value later re-read and
     * converted from storage.
     */
    fun onDecideAlertSpeed(speed: Int) {
        val speedKph = speedUnit.convertToKph(speed).roundToInt()
        naviSettingUseCase.saveSpeedOverAlertKphManual(speedKph)
        _alertSpeed.postValue(speed)
    }

    /**
     * Negates the stored flag rather than the LiveData value. postValue delivers the new state to
     * observers asynchronously on the main thread.
     */
    fun toggleIsSpeedOverAlert() {
        val alertStatus = !naviSettingUseCase.isSpeedOverAlert
        naviSettingUseCase.saveIsSpeedOverAlert(alertStatus)
        _isSpeedOverAlert.postValue(alertStatus)
    }
}
