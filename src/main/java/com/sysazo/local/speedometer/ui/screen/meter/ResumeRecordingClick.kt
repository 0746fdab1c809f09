/*
 * Click callback that resumes recording through the shared resumeRecording helper and hands it
 * both the screen view model and the root view model.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class ResumeRecordingClick(
    private val viewModel: SpeedometerViewModel,
    private val rootViewModel: RootViewModel,
) : () -> Unit {
    override fun invoke() {
        resumeRecording(
            viewModel = viewModel,
            rootViewModel = rootViewModel,
        )
    }
}
