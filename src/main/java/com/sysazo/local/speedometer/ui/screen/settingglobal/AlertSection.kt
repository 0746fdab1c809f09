/*
 * Builds the speed-alert part of the global settings column. A switch flips the over-speed alert
 * through the view model, a divider follows, and then the manual alert widget comes last. That
 * widget's dialog request sets a flag that the caller owns.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.SwitchItemWidget
import com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertManualWidget

@Composable
internal fun ColumnScope.AlertSection(
    isSpeedOverAlert: State<Boolean>,
    viewModel: SettingGlobalViewModel,
    isShowSpeedLimitDialog: MutableState<Boolean>,
) {
    SwitchItemWidget(
        title = stringResource(R.string.setting_speed_alert_short),
        isChecked = isSpeedOverAlertOf(isSpeedOverAlert),
        onClick = ToggleSpeedOverAlert(viewModel)
    )
    HorizontalDivider()
    // This widget reads the same alert value as the switch. Its callback is remembered with no
    // key, so it keeps writing to the first MutableState passed in.
    SettingSpeedAlertManualWidget(
        viewModel = viewModel,
        isSpeedOverAlert = isSpeedOverAlertOf(isSpeedOverAlert),
        onOpenSpeedLimitDialog = remember { OpenSpeedLimitDialog(isShowSpeedLimitDialog) }
    )
}
