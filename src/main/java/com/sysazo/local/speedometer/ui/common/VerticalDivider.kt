/*
 * Draws a thin vertical line that takes the full height of its parent, using the divider colour
 * from resources.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.R

@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    width: Dp = 1.dp,
) {
    // The caller's modifier, height and width come before Divider's own settings, so this line
    // fills the height and takes the given width.
    Divider(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
            .background(colorResource(id = R.color.divider_color))
    )
}
