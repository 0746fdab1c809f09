/*
 * Does the same as PauseRecordingCallback: it calls pauseRecording, then sets the force-pause
 * dialog flag to isForce. Portrait pages 1 and 2 use it.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class PauseRecordingCallback2(
    private val viewModel: SpeedometerViewModel,
    private val rootViewModel: RootViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isForce: Boolean) {
        pauseRecording(viewModel = this.viewModel, rootViewModel = this.rootViewModel)
        this.viewModel.setIsShowForcePauseRecordingDialog(isForce)
    }
}
