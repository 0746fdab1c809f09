/*
 * Bundles the root activity, root view model, two e0_2 dialog values and the speedometer view
 * model into a no-argument callback that forwards them to startRecording.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import W.e0_2
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel

/**
 * 記録を開始します。
 */
internal class StartRecordingAction3(
    private val activity: RootActivity,
    private val rootViewModel: RootViewModel,
    private val isShowLocationPermissionDeniedDialog: e0_2,
    private val isShowNotificationPermissionDeniedDialog: e0_2,
    private val viewModel: SpeedometerViewModel
) : () -> Unit {
    override fun invoke() {
        // Each property goes to the startRecording argument of the matching name, and the two
        // dialog fields go to the parameters ending in Delegate.
        startRecording(
            activity = activity,
            rootViewModel = rootViewModel,
            isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialog,
            isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialog,
            viewModel = viewModel,
        )
    }
}
