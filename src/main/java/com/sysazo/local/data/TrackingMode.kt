/*
 * Pairs each camera orientation mode with a stored key, a compass icon and a label, so a saved
 * string maps back to a camera follow mode.
 */
package com.sysazo.local.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.traffic.CameraFollowMode

enum class TrackingMode(
    val key: String,
    val ntMode: CameraFollowMode,
    @DrawableRes val iconResId: Int,
    @StringRes val displayResId: Int,
) {
    HEADING_UP(
        key = "HEADING_UP",
        ntMode = CameraFollowMode.FOLLOW_HEADINGUP,
        iconResId = R.drawable.ic_compass_heading_up,
        displayResId = R.string.tracking_mode_heading_up
    ),
    NORTH_UP(
        key = "NORTH_UP",
        ntMode = CameraFollowMode.FOLLOW_NORTHING,
        iconResId = R.drawable.ic_compass_north_up,
        displayResId = R.string.tracking_mode_north_up
    );

    companion object {
        /**
         * Any key with no match falls back to HEADING_UP.
         */
        fun findByKey(targetKey: String) = entries.find { it.key == targetKey } ?: HEADING_UP
    }
}
