package com.sysazo.local.components.ext

import app.traffic.CameraFollowMode
import ntmap.NTMap

fun NTMap.isFollow(): Boolean {
    // A null follow mode, or any mode outside these three, means not following.
    return state.settings.followMode?.let {
        when (it) {
            CameraFollowMode.FLAT_FOLLOW, CameraFollowMode.TILT_FOLLOW, CameraFollowMode.D3_FOLLOW -> true
            else -> false
        }
    } ?: false
}
