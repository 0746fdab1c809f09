/*
 * Keeps the map's tracking mode in step between the stored setting and the map components. Showing
 * the current location reapplies the stored mode. Toggling flips the mode, saves it, and passes it
 * to the map only while the map is following.
 */
package com.sysazo.local.usecase

import com.sysazo.local.components.ComponentsController
import com.sysazo.local.data.TrackingMode
import com.sysazo.local.infra.repository.MapSettingRepository

class MapSettingUseCase(
    private val repository: MapSettingRepository,
    private val componentsController: ComponentsController
) {
    val trackingMode
        get() = repository.trackingMode


    /** 現在地へ移動します */
    fun showCurrentLocation(isAnimation : Boolean = true) {
        val trackingMode = repository.trackingMode
        // Each mode maps to itself, so the stored mode is applied unchanged.
        val mode =
            when (trackingMode) {
                TrackingMode.HEADING_UP -> TrackingMode.HEADING_UP
                TrackingMode.NORTH_UP -> TrackingMode.NORTH_UP
            }

        componentsController.setTrackingMode(
            mode.ntMode,
            isAnimation
        )

    }

    /** TrackingModeを切り替えます */
    fun toggleTrackingMode(): TrackingMode {
        val trackingMode = trackingMode
        val mode = when (trackingMode) {
            TrackingMode.HEADING_UP -> TrackingMode.NORTH_UP
            TrackingMode.NORTH_UP -> TrackingMode.HEADING_UP
        }
        // The new mode is saved before the map is touched, so it persists even when the map is not
        // following and no tracking update is sent.
        repository.saveTrackingMode(mode)
        // NORTHの場合ここで方角を北向きにしておく
        if (mode == TrackingMode.NORTH_UP) {
            componentsController.setDirection(0f)
        }
        // 地図がフォロー中であることが条件だった
        if(componentsController.isFollowMap() == true) {
            componentsController.setTrackingMode(
                mode.ntMode,
                false
            )
        }

        return mode
    }

}
