/*
 * Draws one toolbar entry as a box that runs the ToolbarButton's action when tapped. It shows the
 * icon when one is set and otherwise the text label. When both are null, nothing is drawn inside
 * the box, but the click handler is still attached. Size and placement come from the caller's
 * modifier.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * contentAlignment TopStart places the icon, which sets no alignment of its own, in the top-left
 * corner of the box.
 */
@Composable
fun ToolbarButtonWidget(
    modifier: Modifier = Modifier,
    toolbarButton: ToolbarButton,
) {

    // Only the button's own area is clickable, so buttons side by side each take their own taps.
    Box(
        modifier = modifier.clickable { toolbarButton.action.invoke() },
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon takes precedence; the text is shown only when there is no icon
        when {
            // The icon is a square as tall as the toolbar, and ContentScale.Inside only shrinks a
            // larger painter to fit, never enlarging a smaller one.
            toolbarButton.icon != null -> {
                Image(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.toolbar_height)),
                    painter = toolbarButton.icon,
                    contentScale = ContentScale.Inside
                )
            }

            toolbarButton.text != null -> {
                // Horizontal medium padding keeps the label off the box edges, and textSizeSmall
                // overrides the size from normalText.
                Text(modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = Theme.sizes.medium)
                    .align(Alignment.BottomCenter),
                    text = toolbarButton.text,
                    style = Theme.typography.normalText,
                    fontSize = Theme.sizes.textSizeSmall)
            }
        }

    }

}
