/*
 * Copies an animation-list drawable's frames into a looping frame animation whose delay can be
 * rescaled while it runs. The constructor gives every frame the base delay. run then advances and
 * reposts itself using the current delay, and setDurationCoefficient swaps that delay without
 * resetting the frame.
 */
package com.sysazo.local.speedometer.ui.common

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class CustomAnimationDrawable(context: Context,
                              @DrawableRes animationListResId: Int,
                              private val baseDuration: Int)
    : AnimationDrawable() {
    private var duration: Int = baseDuration
    private var currentFrame: Int = 0

    init {
        // The cast throws if the resource is missing or is not an animation list.
        val originalDrawable = ContextCompat.getDrawable(context, animationListResId)
                as AnimationDrawable
        for (i in 0 until originalDrawable.numberOfFrames) {
            addFrame(originalDrawable.getFrame(i), duration)
        }
    }

    /**
     * Steps its own frame index, wrapping to 0 after the last frame, and reposts itself after the
     * shared delay rather than each frame's stored duration.
     */
    override fun run() {
        currentFrame += 1
        if (currentFrame >= numberOfFrames) {
            currentFrame = 0
        }
        selectDrawable(currentFrame)
        scheduleSelf(this, SystemClock.uptimeMillis() + duration)
    }

    fun setDurationCoefficient(coefficient: Float) {
        // The base delay is always the one scaled, not the previous delay; for example, 200 with
        // coefficient 0.75 gives 150 ms.
        duration = (baseDuration * coefficient).roundToInt()
        // Cancelling first keeps only one pending tick, so the old delay cannot fire alongside the
        // new one.
        unscheduleSelf(this)
        selectDrawable(currentFrame)
        scheduleSelf(this, SystemClock.uptimeMillis() + duration)
    }
}
