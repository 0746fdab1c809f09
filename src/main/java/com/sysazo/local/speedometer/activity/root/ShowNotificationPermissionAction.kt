/*
 * Calls saveShowNotificationPermission with a fixed true as a no-argument callback.
 */
package com.sysazo.local.speedometer.activity.root

/**
 * 通知の権限の変更を表示する動作
 */
private class ShowNotificationPermissionAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {

    override fun invoke() {
        rootViewModel.saveShowNotificationPermission(true)
    }
}
