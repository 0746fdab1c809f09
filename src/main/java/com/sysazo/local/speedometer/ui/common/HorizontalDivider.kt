/*
 * Draws a full-width horizontal line of the given height, 1 dp by default, using the app's divider
 * colour.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.R

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    height: Dp = 1.dp
) {
    // Size and colour are set through the modifier chain, which is appended after the caller's
    // modifier; Divider's own thickness and colour arguments keep their defaults.
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                color = colorResource(id = R.color.divider_color),
                shape = RectangleShape
            )
    )
}
