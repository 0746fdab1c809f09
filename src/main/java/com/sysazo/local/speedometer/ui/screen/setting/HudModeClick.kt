/*
 * Click handler that either opens the HUD mode dialog or toggles HUD mode through the view model,
 * passing the new value to rootViewModel.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import W.d1_2
import W.e0_2
import com.sysazo.local.speedometer.activity.root.RootViewModel

/**
 * HUDモードの切り替えクリック処理
 */
private class HudModeClick(
    private val viewModel: SettingViewModel,
    private val isHudMode: d1_2,
    private val rootViewModel: RootViewModel,
    private val openSettingHudModeDialog: e0_2,
) : () -> Unit {
    override fun invoke() {
        // When the value read from isHudMode is true, the dialog check is skipped and the toggle
        // runs directly.
        if (!`SettingScreen$lambda$4`(isHudMode) && viewModel.isShowHudModeDialog()) {
            `SettingScreen$lambda$15`(openSettingHudModeDialog, true)
        } else {
            viewModel.toggleIsHudMode {
                rootViewModel.setHudMode(it)
            }
        }
    }
}
