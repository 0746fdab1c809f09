/*
 * Bundles the root activity, root view model, the two permission-denied dialog states and the
 * speedometer view model into a no-argument callback that forwards all of them to startRecording.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import androidx.compose.runtime.MutableState
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel

/**
 * 記録を開始します。
 */
internal class StartRecordingAction2(
    private val activity: RootActivity,
    private val rootViewModel: RootViewModel,
    private val isShowLocationPermissionDeniedDialogDelegate: MutableState<Boolean>,
    private val isShowNotificationPermissionDeniedDialogDelegate: MutableState<Boolean>,
    private val viewModel: SpeedometerViewModel
) : Function0<Unit> {
    override fun invoke() {
        // The MutableState objects themselves are passed rather than their current values, so any
        // value startRecording writes to them is seen by everything that reads those same states.
        startRecording(
            activity = this.activity,
            rootViewModel = this.rootViewModel,
            isShowLocationPermissionDeniedDialogDelegate = this.isShowLocationPermissionDeniedDialogDelegate,
            isShowNotificationPermissionDeniedDialogDelegate = this.isShowNotificationPermissionDeniedDialogDelegate,
            viewModel = this.viewModel,
        )
    }
}
