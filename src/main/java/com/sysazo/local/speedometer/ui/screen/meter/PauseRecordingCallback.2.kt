package com.sysazo.local.speedometer.ui.screen.meter

internal object PauseRecordingCallback : (Int?) -> Unit {
    /**
     * Any Int or null is accepted and dropped, so invoking it has no side effects.
     */
    override fun invoke(value: Int?) {
        // NO-OP
    }
}
