/*
 * Shows a simple message dialog saying that notification permission was denied, with a button that
 * opens the app's settings screen and a negative button whose label the caller can override.
 */
package com.sysazo.local.speedometer.ui.permission.notification

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toAppSettings
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog

@Composable
fun NotificationPermissionDialog(
    isShow: Boolean,
    onPositive: () -> Unit,
    onCanceled: () -> Unit,
    negativeText: String = stringResource(R.string.cancel),
): Unit {
    // The cast gives null when the context is not an Activity, and then the settings screen is not
    // opened.
    val context = LocalContext.current as? Activity
    // On the positive button, onPositive runs first and only then is the app's settings screen
    // opened.
    SimpleMessageDialog(
        isShow = isShow,
        title = stringResource(R.string.notification_permission_denied_dialog_title),
        message = stringResource(R.string.notification_permission_denied_dialog_message),
        positiveText = stringResource(R.string.setting),
        negativeText = negativeText,
        onPositive = {
            onPositive()
            context?.toAppSettings()
        },
        onNegative = onCanceled
    )
}
