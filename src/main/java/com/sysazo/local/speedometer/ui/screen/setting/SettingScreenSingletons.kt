package com.sysazo.local.speedometer.ui.screen.setting

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Message content of the restart dialog on the setting screen.
 */
@JvmField
internal val restartDialogMessage: @Composable () -> Unit = {
    Text(stringResource(R.string.setting_restart_dialog_message), style = Theme.typography.normalText)
}
