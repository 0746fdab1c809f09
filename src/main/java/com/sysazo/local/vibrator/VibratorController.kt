package com.sysazo.local.vibrator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * 端末を振動させる。
 */
class VibratorController(private val context: Context) {

    private val vibrator: Vibrator
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    /**
     * 一度だけ振動させる。
     * @param milliSeconds 振動時間
     */
    fun vibrate(milliSeconds: Long = DEFAULT_VIBRATION_MILLI_SECONDS) {
        vibrator.vibrate(VibrationEffect.createOneShot(milliSeconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    companion object {
        private const val DEFAULT_VIBRATION_MILLI_SECONDS = 1000L
    }
}
