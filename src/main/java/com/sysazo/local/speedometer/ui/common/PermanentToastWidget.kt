/*
 * Draws a persistent banner row with an optional icon, a message that takes the spare width and an
 * accent-coloured action label, all on one elevated Surface whose whole face runs the single
 * action callback. Colours and inner padding come from app resources, while outer padding,
 * elevation and text style come from Theme.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun PermanentToastWidget(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    message: String,
    actionMessage: String,
    action: () -> Unit,
) {
    // Padding comes before clickable in the chain, so the outer Theme.sizes.small margin stays
    // outside the tap area. The label has no click handler of its own, so a tap anywhere on the
    // surface calls action.
    Surface(
        modifier = modifier.padding(Theme.sizes.small).clickable(onClick = action),
        color = colorResource(R.color.permanent_toast_background_color),
        elevation = Theme.sizes.small,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.permanent_toast_padding_horizontal),
                vertical = dimensionResource(R.dimen.permanent_toast_padding_vertical)
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null icon, no Image and no end gap are emitted, so the message starts at the
            // row's inner padding.
            if (icon != null) {
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(end = Theme.sizes.xsmall),
                )
            }
            // weight(1f) gives the message all the width left after the icon and label, which
            // pushes the label to the right edge.
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = Theme.typography.normalText,
            )
            Text(
                text = actionMessage,
                color = Theme.colors.accent,
                style = Theme.typography.normalText,
            )
        }
    }
}
