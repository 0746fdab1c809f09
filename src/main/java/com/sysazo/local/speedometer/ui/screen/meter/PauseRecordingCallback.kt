/*
 * Turns a pause tap into a pauseRecording call, then sets the force-pause dialog flag to the
 * isForce value it was given.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class PauseRecordingCallback(
    private val viewModel: SpeedometerViewModel,
    private val rootViewModel: RootViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isForce: Boolean) {
        pauseRecording(viewModel = this.viewModel, rootViewModel = this.rootViewModel)
        this.viewModel.setIsShowForcePauseRecordingDialog(isForce)
    }
}

/**
 * Accepts any Int, null included, and does nothing with it.
 */
internal object IgnoredIntCallback : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // NO-OP
    }
}
