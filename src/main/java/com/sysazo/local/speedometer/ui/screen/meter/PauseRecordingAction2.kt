/*
 * Callback that pauses recording through pauseRecording with both view models, then sets the
 * force-pause dialog flag from its Boolean argument.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

/**
 * 記録を一時停止します。
 */
internal class PauseRecordingAction2(
    private val viewModel: SpeedometerViewModel,
    private val rootViewModel: RootViewModel
) : (Boolean) -> Unit {
    override fun invoke(isManualPause: Boolean) {
        pauseRecording(
            viewModel = viewModel,
            rootViewModel = rootViewModel
        )
        // Runs after the pause: true sets the dialog flag to true and false sets it to false.
        viewModel.setIsShowForcePauseRecordingDialog(isManualPause)
    }
}
