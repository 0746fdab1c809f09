/*
 * Confirm action that resumes recording and then closes the root view model's resume-recording
 * dialog.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class ResumeRecordingConfirmAction(
    private val rootViewModel: RootViewModel,
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        resumeRecording(
            viewModel = viewModel,
            rootViewModel = rootViewModel,
        )
        // The dialog closes only after resumeRecording has returned.
        rootViewModel.onCloseResumeRecordingDialog()
    }
}
