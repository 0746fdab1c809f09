/*
 * Calls saveResetNotificationPermission with a fixed false as a no-argument callback.
 */
package com.sysazo.local.speedometer.activity.root

/**
 * 通知の権限の変更をリセットする動作
 */
private class ResetNotificationPermissionAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {

    override fun invoke() {
        rootViewModel.saveResetNotificationPermission(false)
    }
}
