/*
 * Shows the speed alert limit as a label row and a slider, both in the user's speed unit, and
 * reports the chosen value to SettingGlobalViewModel when a drag ends. While the slider is
 * dragged, a local rounded value drives both the text and the thumb. Once the drag ends, the view
 * goes back to the converted observed kph value. The row's click and the slider respond only when
 * isAlertEnabled is true.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.common.SliderWidget
import com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun SettingSpeedAlertManualWidget(
    modifier: Modifier = Modifier,
    viewModel: SettingGlobalViewModel,
    isAlertEnabled: Boolean,
    onClick: () -> Unit
) {
    // Until the LiveData emits, the widget shows a fallback of 80. The value is treated as kph
    // because it always passes through speedUnit.convertSpeed before display.
    val alertSpeedKph by viewModel.alertSpeedKph.observeAsState(80)
    val speedUnit by viewModel.speedUnit.observeAsState(SpeedUnit.KPH)
    // Because remember has no key, this is seeded only on first composition. After that, only
    // onValueChange updates it, which is why the display reads alertSpeedKph whenever no drag is
    // active.
    var tempSpeed by remember { mutableStateOf(alertSpeedKph) }
    var isSliderMoving by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.list_item_height))
                .fillMaxWidth().clickable(isAlertEnabled, onClick = onClick)
                .padding(horizontal = Theme.sizes.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.setting_speed_alert_limit),
                modifier = Modifier.weight(1f),
                color = if (isAlertEnabled) Theme.colors.text else Theme.colors.textGray,
                style = Theme.typography.normalText
            )
            // During a drag, this shows tempSpeed, which is already rounded and in the display
            // unit. Otherwise it converts the stored kph value and rounds it to a whole number.
            Text(
                "${if (isSliderMoving) tempSpeed else speedUnit.convertSpeed(alertSpeedKph).roundToInt()} ${
                    stringResource(
                        speedUnit.nameResId
                    )
                }",
                color = if (isAlertEnabled) Theme.colors.accent else Theme.colors.textGray,
                style = Theme.typography.normalText
            )
        }
        // onValueChange rounds each position to an Int, so the thumb and label move in whole
        // steps. onValueChangeFinished passes that display-unit value to the view model, then
        // clears the flag so the observed value takes over again.
        SliderWidget(
            modifier = Modifier
                .padding(horizontal = Theme.sizes.small),
            sliderColors = SliderDefaults.colors(
                thumbColor = Theme.colors.accent,
                activeTrackColor = Theme.colors.accent
            ),
            value = if (isSliderMoving) tempSpeed.toFloat() else speedUnit.convertSpeed(alertSpeedKph),
            valueRange = SPEED_ALERT_MANUAL_RANGE.convertByUnit(speedUnit),
            enabled = isAlertEnabled,
            onValueChange = { value ->
                isSliderMoving = true
                tempSpeed = value.roundToInt()
            },
            onValueChangeFinished = {
                viewModel.onDecideAlertSpeed(tempSpeed)
                isSliderMoving = false
            }
        )
    }
}

/**
 * Rounds both ends to Int before conversion and rounds the converted results again, so both bounds
 * are whole numbers in the target unit. For example, a converted end of 223.7 becomes 224f.
 */
fun ClosedFloatingPointRange<Float>.convertByUnit(unit: SpeedUnit): ClosedFloatingPointRange<Float> {
    val start = unit.convertSpeed(this.start.roundToInt())
    val endInclusive = unit.convertSpeed(this.endInclusive.roundToInt())
    return start.roundToInt().toFloat()..endInclusive.roundToInt().toFloat()
}

/**
 * These bounds are given in the unit that convertSpeed takes as input and are only used after
 * passing through convertByUnit.
 */
val SPEED_ALERT_MANUAL_RANGE = 0f..360f
