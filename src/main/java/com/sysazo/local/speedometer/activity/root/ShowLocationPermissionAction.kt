package com.sysazo.local.speedometer.activity.root

/**
 * ロケーションの権限の変更を表示する動作
 */
private class ShowLocationPermissionAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {

    /**
     * Stores true; the matching reset action stores false for this flag.
     */
    override fun invoke() {
        rootViewModel.saveShowLocationPermission(true)
    }
}
