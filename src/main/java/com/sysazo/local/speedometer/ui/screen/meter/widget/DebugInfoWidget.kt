/*
 * Shows a list of debug strings as a scrolling column of small text rows, or nothing when hidden.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun DebugInfoWidget(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    infoList: List<String>,
) {
    // Returning early emits no layout, so a hidden widget takes no space and the modifier goes
    // unused.
    if (!isVisible) return
    LazyColumn(modifier) {
        // Each string becomes one row, and an empty list gives an empty column.
        items(infoList) { info ->
            Text(
                text = info,
                style = Theme.typography.normalText,
                fontSize = Theme.sizes.textSizeSmall,
            )
        }
    }
}
