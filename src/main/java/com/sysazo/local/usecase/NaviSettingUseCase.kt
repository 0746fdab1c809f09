/*
 * Exposes navigation settings, reading each one from the repository on every access, and saves
 * them back through it. Most setters only persist the value. Saving speed enforcement also updates
 * the navigation dynamic setting and the icon visibility through the components controller. Speed
 * limit view is reported only for members.
 */
package com.sysazo.local.usecase

import com.sysazo.local.components.ComponentsController
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold
import com.sysazo.local.infra.repository.AccountRepository
import com.sysazo.local.infra.repository.NaviSettingRepository

class NaviSettingUseCase(
    private val repository: NaviSettingRepository,
    private val accountRepository: AccountRepository,
    private val componentsController: ComponentsController
) {
    val carType get() = repository.getCarType()

    val speedOverAlertKphManual get() = repository.getSpeedOverAlertKphManual()

    val speedOverAnnounceSoundType get() = repository.getSpeedOverAnnounceSoundType()

    val speedOverAnnounceThreshold get() = repository.getSpeedOverAnnounceThreshold()

    val speedOverThreshold get() = repository.getSpeedOverThreshold()

    val isSpeedEnforcement get() = repository.isSpeedEnforcement()

    /**
     * Non-members always read false here, whatever value is stored; saving still writes the stored
     * value.
     */
    val isSpeedLimitView get() = if (accountRepository.isMember) repository.isSpeedLimitView() else false

    val isSpeedOverAlert get() = repository.isSpeedOverAlert()

    val isVibration get() = repository.isVibration()

    fun saveCarType(type: CarType) {
        repository.saveCarType(type)
    }

    fun saveSpeedOverAlertKphManual(kph: Int) {
        repository.saveSpeedOverAlertKphManual(kph)
    }

    fun saveSpeedOverAnnounceSoundType(type: SpeedOverAnnounceSoundType) {
        repository.saveSpeedOverAnnounceSoundType(type)
    }

    fun saveSpeedOverAnnounceThreshold(threshold: SpeedOverAnnounceThreshold) {
        repository.saveSpeedOverAnnounceThreshold(threshold)
    }

    fun saveSpeedOverThreshold(threshold: SpeedOverThreshold) {
        repository.saveSpeedOverThreshold(threshold)
    }

    fun saveIsSpeedOverAlert(isAlert: Boolean) {
        repository.saveIsSpeedOverAlert(isAlert)
    }

    fun saveIsVibration(enabled: Boolean) {
        repository.saveIsVibration(enabled)
    }

    fun saveSpeedEnforcement(enabled: Boolean) {
        repository.saveSpeedEnforcement(enabled)
        // The current dynamic setting is fetched and changed in place so that its other fields
        // keep their values when it is sent back.
        val def = componentsController.getCurrentNavigationDynamicSetting()
        def.isSpeedCameraAlertEnabled = enabled
        componentsController.updateNavigationDynamicSetting(def)
        // The icon visibility follows the same flag as the camera alert.
        componentsController.setIsShowSpeedEnforcementIcon(enabled)
    }

    fun saveSpeedLimitView(enabled: Boolean) {
        // Only the stored value changes here; unlike saveSpeedEnforcement, no component is
        // updated.
        repository.saveSpeedLimitView(enabled)
    }
}
