/*
 * Animates a ProgressBar from its current progress to value over duration milliseconds, easing in
 * and out, through the progress property setter.
 */
package com.sysazo.local.speedometer.ext

import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

fun ProgressBar.setProgressWithAnimation(
    value: Int,
    duration: Long
) {
    ObjectAnimator.ofInt(this, "progress", value).apply {
        this.duration = duration
        this.interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}
