/*
 * Shows the version-up prompt by passing the shared popup body to CustomLayoutDialog, with the
 * positive button calling onClickGoToStore and the negative button calling onDismiss.
 */
package com.sysazo.local.speedometer.ui.versionpu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CustomLayoutDialog

@Composable
fun VersionUpPopup(
    isShow: Boolean,
    onClickGoToStore: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A content padding of zero lets the full-width header image in the body reach the dialog's
    // edges.
    CustomLayoutDialog(
        isShow,
        content = VersionUpPopupSingletons.content,
        contentPadding = 0.dp,
        onPositive = onClickGoToStore,
        positiveText = stringResource(id = R.string.version_up_popup_positive_text),
        negativeText = stringResource(id = R.string.version_up_popup_negative_text),
        onNegative = onDismiss,
    )
}
