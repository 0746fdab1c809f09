/*
 * Shows a message dialog whose positive button runs onPositive and then calls toAppSettings on the
 * Activity, while the negative button runs onCanceled.
 */
package com.sysazo.local.speedometer.ui.permission.location

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toAppSettings
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog

@Composable
fun LocationPermissionDialog(
    isShow: Boolean,
    onPositive: () -> Unit,
    onCanceled: () -> Unit
) {
    // The safe cast gives null outside an Activity context; the positive button then only runs
    // onPositive.
    val context = LocalContext.current as? Activity
    SimpleMessageDialog(
        isShow = isShow,
        title = stringResource(id = R.string.location_permission_error_dialog_title),
        message = stringResource(id = R.string.location_permission_error_dialog_message),
        positiveText = stringResource(id = R.string.setting),
        onPositive = {
            onPositive()
            context?.toAppSettings()
        },
        onNegative = onCanceled
    )
}
