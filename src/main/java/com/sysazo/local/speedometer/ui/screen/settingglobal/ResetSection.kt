/*
 * Shows a single reset-meter row whose click opens the clear-meter dialog by raising the caller's
 * flag.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.ListItemWidget

@Composable
internal fun ColumnScope.ResetSection(
    openClearMeterDialog: MutableState<Boolean>
) {
    ListItemWidget(
        title = stringResource(R.string.setting_reset_meter),
        onClick = remember { OpenClearMeterDialog(openClearMeterDialog) }
    )
}
