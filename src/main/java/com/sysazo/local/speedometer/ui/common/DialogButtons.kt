/*
 * Lays out two text-link actions in a row: the negative one first, then the positive one after a
 * medium gap. Each action sends its tap only to its own callback. Labels default to the OK and
 * cancel string resources, and the row's size and position come only from the caller's modifier.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun DialogButtons(
    modifier: Modifier = Modifier,
    positiveText: String = stringResource(R.string.ok),
    negativeText: String = stringResource(R.string.cancel),
    onPositive: () -> Unit,
    onNegative: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // Making the box clickable, rather than the text, puts the text's padding inside the touch
        // target.
        Box(
            modifier = Modifier.clickable {
                onNegative()
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = negativeText,
                modifier = Modifier.padding(
                    horizontal = Theme.sizes.medium,
                    vertical = Theme.sizes.small
                ),
                style = Theme.typography.linkText
            )
        }
        // In a left-to-right layout this places the negative action on the left; a right-to-left
        // layout mirrors the order.
        Spacer(modifier = Modifier.width(Theme.sizes.medium))
        // Built the same way as the negative button, differing only in label and callback.
        Box(
            modifier = Modifier.clickable {
                onPositive()
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = positiveText,
                modifier = Modifier.padding(
                    horizontal = Theme.sizes.medium,
                    vertical = Theme.sizes.small
                ),
                style = Theme.typography.linkText
            )
        }
    }
}
