/*
 * Click handler for the HUD switch that either opens a dialog or toggles HUD mode through the view
 * model.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class HudModeToggle(
    private val viewModel: SettingGlobalViewModel,
    private val isHudMode: State<Boolean>,
    private val rootViewModel: RootViewModel,
    private val openSettingHudModeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only turning HUD on can open the dialog, and only if the view model wants it shown;
        // every other click toggles at once.
        if (!isHudModeOf(isHudMode) && viewModel.isShowHudModeDialog()) {
            setOpenSettingHudModeDialog(openSettingHudModeDialog, true)
        } else {
            viewModel.toggleIsHudMode(SettingGlobalScreenHudModeChange(rootViewModel))
        }
    }
}
