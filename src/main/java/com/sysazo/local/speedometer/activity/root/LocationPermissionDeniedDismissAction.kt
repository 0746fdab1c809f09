/*
 * Hides the denied-location dialog by clearing its flag, then finishes the activity; with a null
 * activity only the flag is cleared.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.compose.runtime.MutableState

/**
 * ロケーション許可の拒否でダイアログを閉じる動作
 */
private class LocationPermissionDeniedDismissAction(
    private val activity: RootActivity?,
    private val isShowLocationPermissionDeniedDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isShowLocationPermissionDeniedDialog.value = false
        activity?.finish()
    }
}
