/*
 * Calls saveResetLocationPermission with a fixed false as a no-argument callback.
 */
package com.sysazo.local.speedometer.activity.root

/**
 * ロケーションの権限の変更をリセットする動作
 */
private class ResetLocationPermissionAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {

    override fun invoke() {
        rootViewModel.saveResetLocationPermission(false)
    }
}
