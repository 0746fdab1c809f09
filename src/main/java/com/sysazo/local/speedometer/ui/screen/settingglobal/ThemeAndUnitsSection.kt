/*
 * Lists three rows in the global settings column: meter colour, speed unit and gauge type. The
 * colour row forwards clicks to the caller's callback. The other two rows open dialogs by raising
 * the given flags, and both of their subtitles read the current unit.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.ListItemWidget

@Composable
internal fun ColumnScope.ThemeAndUnitsSection(
    speedUnit: State<SpeedUnit>,
    gaugeType: State<GaugeType>,
    onClickThemeColor: () -> Unit,
    openSettingSpeedUnitDialog: MutableState<Boolean>,
    openSettingGaugeTypeDialog: MutableState<Boolean>,
) {
    ListItemWidget(
        title = stringResource(R.string.setting_meter_color),
        onClick = remember(onClickThemeColor) { ThemeColorClick(onClickThemeColor) }
    )
    HorizontalDivider()
    ListItemWidget(
        title = stringResource(R.string.setting_speed_unit),
        subTitle = stringResource(speedUnitOf(speedUnit).nameResId),
        onClick = remember { OpenSpeedUnitDialog(openSettingSpeedUnitDialog) },
    )
    HorizontalDivider()
    ListItemWidget(
        title = stringResource(R.string.setting_gauge_type),
        subTitle = gaugeTypeOf(gaugeType).max.toString() + " " + stringResource(
            speedUnitOf(speedUnit).nameResId
        ),
        onClick = remember { OpenGaugeTypeDialog(openSettingGaugeTypeDialog) },
    )
}
