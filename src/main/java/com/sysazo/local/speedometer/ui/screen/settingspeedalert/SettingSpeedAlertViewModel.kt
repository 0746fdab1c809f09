/*
 * Backs a speed-alert settings screen. Each setting is read once from the navigation or
 * application settings use case to seed a LiveData. Each selection handler then follows the same
 * steps: it saves the new value through the use case, posts it to the matching LiveData, and logs
 * an analytics event. Because postValue delivers later on the main thread, reading a LiveData
 * right after a handler may still return the old value. Speed unit and language come from
 * application settings and have no handlers here, so they only expose their values from
 * construction time.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.NaviSettingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt injects both use cases. applicationSettingUseCase is a plain constructor parameter rather
 * than a property because it is read only while the fields are initialised.
 */
@HiltViewModel
class SettingSpeedAlertViewModel @Inject constructor(
    private val naviSettingUseCase: NaviSettingUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase,
) : ViewModel() {

    /**
     * Seeded once at construction and refreshed only by this class's handlers, so changes saved
     * elsewhere later are not reflected.
     */
    private val _carType = MutableLiveData(naviSettingUseCase.carType)
    val carType: LiveData<CarType> = _carType

    private val _speedOverThreshold = MutableLiveData(naviSettingUseCase.speedOverThreshold)
    val speedOverThreshold: LiveData<SpeedOverThreshold> = _speedOverThreshold

    private val _speedOverAnnounceThreshold =
        MutableLiveData(naviSettingUseCase.speedOverAnnounceThreshold)
    val speedOverAnnounceThreshold: LiveData<SpeedOverAnnounceThreshold> =
        _speedOverAnnounceThreshold

    private val _speedOverAnnounceSoundType =
        MutableLiveData(naviSettingUseCase.speedOverAnnounceSoundType)
    val speedOverAnnounceSoundType: LiveData<SpeedOverAnnounceSoundType> =
        _speedOverAnnounceSoundType

    private val _speedUnit = MutableLiveData(applicationSettingUseCase.speedUnit)
    val speedUnit: LiveData<SpeedUnit> = _speedUnit

    private val _isVibration = MutableLiveData(naviSettingUseCase.isVibration)
    val isVibration: LiveData<Boolean> = _isVibration

    private val _lang = MutableLiveData(applicationSettingUseCase.appLanguage)
    val lang: LiveData<AppLanguage> = _lang

    /**
     * The when covers every CarType value with no else branch, so adding an enum value stops this
     * from compiling until a label is added for it.
     */
    fun onSelectedCarType(carType: CarType) {
        naviSettingUseCase.saveCarType(carType)
        _carType.postValue(carType)
        logEvent(
            when (carType) {
                CarType.NORMAL -> "車種を普通車に変更"
                CarType.TRUCK -> "車種をトラックに変更"
                CarType.SCOOTER -> "車種を原付に変更"
            }
        )
    }

    fun onSelectedSpeedOverAnnounceSoundType(type: SpeedOverAnnounceSoundType) {
        naviSettingUseCase.saveSpeedOverAnnounceSoundType(type)
        _speedOverAnnounceSoundType.postValue(type)
        logEvent(
            when (type) {
                SpeedOverAnnounceSoundType.UTTERANCE -> "速度超過音を発話に変更"
                SpeedOverAnnounceSoundType.ALARM -> "速度超過音を警告音に変更"
            }
        )
    }

    /**
     * Each of the nine announcement thresholds, including the km/h and percentage steps and OFF,
     * maps to its own fixed analytics label.
     */
    fun onSelectedSpeedOverAnnounceThreshold(threshold: SpeedOverAnnounceThreshold) {
        naviSettingUseCase.saveSpeedOverAnnounceThreshold(threshold)
        _speedOverAnnounceThreshold.postValue(threshold)
        logEvent(
            when (threshold) {
                SpeedOverAnnounceThreshold.OVER_0 -> "速度超過発話+0km/hに変更"
                SpeedOverAnnounceThreshold.OVER_10 -> "速度超過発話+10km/hに変更"
                SpeedOverAnnounceThreshold.OVER_15 -> "速度超過発話+15km/hに変更"
                SpeedOverAnnounceThreshold.OVER_20 -> "速度超過発話+20km/hに変更"
                SpeedOverAnnounceThreshold.OVER_30 -> "速度超過発話+30km/hに変更"
                SpeedOverAnnounceThreshold.OVER_5PERCENT -> "速度超過発話+5%に変更"
                SpeedOverAnnounceThreshold.OVER_10PERCENT -> "速度超過発話+10%に変更"
                SpeedOverAnnounceThreshold.OVER_15PERCENT -> "速度超過発話+15%に変更"
                SpeedOverAnnounceThreshold.OFF -> "速度超過発話OFFに変更"
            }
        )
    }

    /**
     * This display threshold is stored separately from the announcement threshold above, and its
     * enum has no OVER_30 case, unlike the announcement enum.
     */
    fun onSelectedSpeedOverThreshold(threshold: SpeedOverThreshold) {
        naviSettingUseCase.saveSpeedOverThreshold(threshold)
        _speedOverThreshold.postValue(threshold)
        logEvent(
            when (threshold) {
                SpeedOverThreshold.OFF -> "速度超過表示OFFに変更"
                SpeedOverThreshold.OVER_0 -> "速度超過表示+0km/hに変更"
                SpeedOverThreshold.OVER_5PERCENT -> "速度超過表示+5%に変更"
                SpeedOverThreshold.OVER_10PERCENT -> "速度超過表示+10%に変更"
                SpeedOverThreshold.OVER_15PERCENT -> "速度超過表示+15%に変更"
                SpeedOverThreshold.OVER_10 -> "速度超過表示+10km/hに変更"
                SpeedOverThreshold.OVER_15 -> "速度超過表示+15km/hに変更"
                SpeedOverThreshold.OVER_20 -> "速度超過表示+20km/hに変更"
            }
        )
    }

    /**
     * Negates the stored value rather than _isVibration, so a posted value that has not been
     * delivered yet cannot make the toggle flip from a stale state. For example, if the stored
     * value is true, it saves false, posts false and logs the OFF label.
     */
    fun toggleIsVibration() {
        val current = naviSettingUseCase.isVibration
        val new = !current
        naviSettingUseCase.saveIsVibration(new)
        _isVibration.postValue(new)

        logEvent(
            if (new) {
                "バイブレーションをONに変更"
            } else {
                "バイブレーションをOFFに変更"
            }
        )
    }

    /**
     * Every event from this screen uses the same fixed event name, so the changed setting is told
     * apart only by the value string.
     */
    private fun logEvent(value: String) {
        FirebaseAnalyticsUtils.logEvent("スピード超過設定", value)
    }

}
