/*
 * Holds mutable first-display defaults: zoom index 4.0, heading-up camera following, speed
 * enforcement icon shown, and satellite zoom correction 1.0.
 */
package com.sysazo.local.components.map.setting

import app.traffic.CameraFollowMode

class MapInitialSetting {
    /**
     * 初期表示ズームレベル.
     */
    var zoomIndex = 4.0f

    /**
     * 初期表示時の地図追従タイプ.
     */
    var trackingMode = CameraFollowMode.FOLLOW_HEADINGUP
    var isSpeedEnforcementIcon = true
    var satelliteTileZoomCorrection = 1.0f
}
