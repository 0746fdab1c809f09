/*
 * Restarts positioning on RootViewModel; each call runs stopPositioning first and then
 * startPositioning.
 */
package com.sysazo.local.speedometer.activity.root

/**
 * ポジショニング機能を再起動する動作
 */
private class RestartPositioningAction(
    private val rootViewModel: RootViewModel,
) : () -> Unit {

    override fun invoke() {
        rootViewModel.stopPositioning()
        rootViewModel.startPositioning()
    }
}
