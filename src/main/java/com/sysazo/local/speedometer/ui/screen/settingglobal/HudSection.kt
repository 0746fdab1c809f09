/*
 * Draws the HUD-mode switch in the global settings column. Its checked state, description and the
 * value given to flipHorizontal all follow the current HUD value. Clicks go to a HudModeToggle,
 * which may raise the openSettingHudModeDialog flag.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.flipHorizontal
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget

@Composable
internal fun ColumnScope.HudSection(
    isHudMode: State<Boolean>,
    viewModel: SettingGlobalViewModel,
    rootViewModel: RootViewModel,
    openSettingHudModeDialog: MutableState<Boolean>
) {
    SwitchItemWidget(
        modifier = Modifier
            .flipHorizontal(isHudModeOf(isHudMode)),
        title = stringResource(R.string.setting_hud_mode),
        isChecked = isHudModeOf(isHudMode),
        useDescription = isHudModeOf(isHudMode),
        onClick = HudModeToggle(
            viewModel, isHudMode, rootViewModel, openSettingHudModeDialog
        )
    )
}
