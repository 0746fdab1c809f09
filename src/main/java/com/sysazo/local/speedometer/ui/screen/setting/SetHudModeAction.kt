/*
 * Callback that passes the HUD mode value it receives straight to rootViewModel.setHudMode.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import com.sysazo.local.speedometer.activity.root.RootViewModel

/**
 * HUDモードの結果を設定
 */
private class SetHudModeAction(private val rootViewModel: RootViewModel) : (Boolean) -> Unit {
    override fun invoke(hudMode: Boolean) {
        rootViewModel.setHudMode(hudMode)
    }
}
