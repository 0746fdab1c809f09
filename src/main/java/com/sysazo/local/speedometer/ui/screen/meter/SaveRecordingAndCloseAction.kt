/*
 * Confirm action that saves the current recording through the shared saveRecording helper and then
 * closes the root view model's resume-recording dialog. Its constructor collects everything
 * saveRecording takes: the loading mask show and hide callbacks with the saving message, a
 * snackbar callback with the success message, the activity and isShowAdDelegate.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import W.d1_2

import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class SaveRecordingAndCloseAction(
    private val rootViewModel: RootViewModel,
    private val showLoadingMask: (message: String) -> Unit,
    private val savingMessage: String,
    private val viewModel: SpeedometerViewModel,
    private val hideLoadingMask: () -> Unit,
    private val snack: (message: String) -> Unit,
    private val successSaveMessage: String,
    private val activity: RootActivity,
    private val isShowAdDelegate: d1_2,
) : () -> Unit {
    override fun invoke() {
        // Every constructor value is forwarded by name and unchanged, so this class adds no logic
        // of its own to the save.
        saveRecording(
            showLoadingMask = showLoadingMask,
            savingMessage = savingMessage,
            viewModel = viewModel,
            hideLoadingMask = hideLoadingMask,
            rootViewModel = rootViewModel,
            snack = snack,
            successSaveMessage = successSaveMessage,
            activity = activity,
            isShowAdDelegate = isShowAdDelegate,
        )
        // This runs as soon as saveRecording returns.
        rootViewModel.onCloseResumeRecordingDialog()
    }
}
