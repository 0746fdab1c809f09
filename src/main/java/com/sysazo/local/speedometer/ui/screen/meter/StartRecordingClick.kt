/*
 * Click callback that starts recording through the shared startRecording helper. It forwards the
 * activity, both view models and the two permission-denied dialog delegates unchanged.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import W.e0_2

import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class StartRecordingClick(
    private val activity: RootActivity,
    private val rootViewModel: RootViewModel,
    private val isShowLocationPermissionDeniedDialogDelegate: e0_2,
    private val isShowNotificationPermissionDeniedDialogDelegate: e0_2,
    private val viewModel: SpeedometerViewModel,
) : () -> Unit {
    override fun invoke() {
        // Both delegates have the same type, e0_2. Swapping them in the constructor would
        // therefore hand each one to the other parameter with no compile error.
        startRecording(
            activity = activity,
            rootViewModel = rootViewModel,
            isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
            isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
            viewModel = viewModel,
        )
    }
}
