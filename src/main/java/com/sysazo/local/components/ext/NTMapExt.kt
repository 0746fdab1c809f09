/*
 * Reports whether the map camera is currently following the position.
 */
package com.sysazo.local.components.ext

import app.traffic.CameraFollowMode
import map.control.MapHandle

fun MapHandle.isFollow(): Boolean {
    // A null tracking mode yields false, as does any mode other than the three FOLLOW variants.
    return controller.trackingState.trackingMode?.let {
        when (it) {
            CameraFollowMode.FOLLOW, CameraFollowMode.FOLLOW_HEADINGUP, CameraFollowMode.FOLLOW_NORTHING -> true
            else -> false
        }
    } ?: false
}
