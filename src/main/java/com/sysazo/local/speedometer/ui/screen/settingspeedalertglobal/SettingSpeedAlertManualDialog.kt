/*
 * Shows a dialog where the user types a manual speed-alert limit in the given unit and reports the
 * accepted whole number through onPositive. The typed text lives in remembered state. Pressing OK
 * checks it against SPEED_ALERT_MANUAL_RANGE converted to speedUnit, then either passes it on
 * rounded or opens a second dialog naming the range's upper end. Cancel and touching outside both
 * go to onNegative.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CommonTextField
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.math.roundToInt

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SettingSpeedAlertManualDialog(
    isShow: Boolean,
    defaultSpeed: Int,
    speedUnit: SpeedUnit,
    onPositive: (speed: Int) -> Unit,
    onNegative: () -> Unit,
) {
    // Nullable, so hiding the keyboard is skipped when no controller is available.
    val keyboardController = LocalSoftwareKeyboardController.current
    var isShowErrorDialog by remember {
        mutableStateOf(false)
    }
    // Starts as the current speed so an untouched field submits defaultSpeed.
    var value by remember {
        mutableStateOf<String?>(defaultSpeed.toString())
    }
    // While the dialog is hidden, the input is reset to the current speed
    if (!isShow) {
        // This runs on every recomposition while hidden, so a defaultSpeed that changed in the
        // meantime is shown on the next open instead of earlier abandoned text.
        value = defaultSpeed.toString()
    }
    CustomLayoutDialog(
        isShow = isShow,
        title = stringResource(id = R.string.setting_speed_alert_limit),
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Number keyboard with a Done action; the last argument hides the software
                    // keyboard when invoked.
                    CommonTextField(
                        modifier = Modifier.weight(1f),
                        value = value ?: defaultSpeed.toString(),
                        onValueChange = { value = it },
                        3,
                        KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                        { keyboardController?.hide() }
                    )
                    // The unit label follows speedUnit, so the range check and the shown unit
                    // always agree.
                    Text(
                        text = stringResource(id = speedUnit.nameResId),
                        modifier = Modifier.padding(end = Theme.sizes.medium),
                        style = Theme.typography.normalText
                    )
                }

                HorizontalDivider()
            }
        },
        positiveText = stringResource(id = R.string.ok),
        negativeText = stringResource(id = R.string.cancel),
        onPositive = {
            // Unparsable input falls back to the current speed; out-of-range values show the error dialog
            val intValue = value?.toFloatOrNull() ?: defaultSpeed.toFloat()
            val isValid = SPEED_ALERT_MANUAL_RANGE.convertByUnit(speedUnit).contains(intValue)
            if (isValid) {
                onPositive(intValue.roundToInt())
            } else {
                // The input dialog stays open with the typed text kept, since isShow is unchanged.
                isShowErrorDialog = true
            }
        },
        onNegative = onNegative,
        onTouchOutside = onNegative
    )

    // Shown independently of the input dialog. Its message gives the converted upper bound
    // rounded, with the unit name, and closing it only clears isShowErrorDialog.
    SimpleMessageDialog(
        isShow = isShowErrorDialog,
        message = stringResource(
            id = R.string.setting_speed_alert_out_of_range_message,
            SPEED_ALERT_MANUAL_RANGE.convertByUnit(speedUnit).endInclusive.roundToInt(),
            stringResource(id = speedUnit.nameResId)
        ),
        positiveText = stringResource(id = R.string.close),
        onPositive = {
            isShowErrorDialog = false
        },
    )
}
