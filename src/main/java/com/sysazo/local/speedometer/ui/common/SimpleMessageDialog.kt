/*
 * Wraps CustomLayoutDialog to show a plain grey text message with optional positive and negative
 * buttons. The title, buttons and callbacks are forwarded unchanged.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SimpleMessageDialog(
    isShow: Boolean,
    isTouchOutsideEnabled: Boolean = true,
    title: String? = null,
    message: String,
    positiveText: String? = stringResource(id = R.string.ok),
    negativeText: String? = stringResource(id = R.string.cancel),
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    onTouchOutside: (() -> Unit)? = onNegative,
) {
    CustomLayoutDialog(
        isShow = isShow,
        title = title,
        isTouchOutsideEnabled = isTouchOutsideEnabled,
        positiveText = positiveText,
        negativeText = negativeText,
        onPositive = onPositive,
        onNegative = onNegative,
        onTouchOutside = onTouchOutside,
        content = {
            Text(
                message,
                color = Theme.colors.textGray,
                style = Theme.typography.normalText
            )
        }
    )
}
