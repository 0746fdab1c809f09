/*
 * Callback that passes a chosen HUD-mode value straight to the root view model's setHudMode.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import com.sysazo.local.speedometer.activity.root.RootViewModel

internal class HudwayGlassDialogHudModeChange(private val rootViewModel: RootViewModel) : (Boolean) -> Unit {
    override fun invoke(isHudMode: Boolean) = rootViewModel.setHudMode(isHudMode)
}
