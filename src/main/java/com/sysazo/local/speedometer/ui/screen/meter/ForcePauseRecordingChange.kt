/*
 * Boolean callback that pauses recording through the shared pauseRecording helper, then passes the
 * received value on as the force-pause dialog's visibility.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class ForcePauseRecordingChange(
    private val viewModel: SpeedometerViewModel,
    private val rootViewModel: RootViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The pause runs on every call, whether the value is true or false.
        pauseRecording(
            viewModel = viewModel,
            rootViewModel = rootViewModel,
        )
        viewModel.setIsShowForcePauseRecordingDialog(
            isShow = value,
        )
    }
}
