/*
 * Callback given to the view model's HUD toggle that hands the new HUD value to the root view
 * model.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class SettingGlobalScreenHudModeChange(
    private val rootViewModel: RootViewModel
) : (Boolean) -> Unit {
    override fun invoke(isHudMode: Boolean) { rootViewModel.setHudMode(isHudMode) }
}
