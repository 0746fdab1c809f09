/*
 * Draws a full-width toolbar of fixed height with an optional left button, an optional centred
 * single-line title and up to two buttons grouped at the right end. Every slot is nullable, and a
 * null slot draws nothing. The background colour also sets the shadow, which is dropped when the
 * colour is fully transparent. Children are stacked in one Box, each aligned on its own, so a
 * later child draws over an earlier one where they overlap.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun ToolbarWidget(
    modifier: Modifier = Modifier,
    toolbarTitle: String? = null,
    leftButton: ToolbarButton? = null,
    rightButton1: ToolbarButton? = null,
    rightButton2: ToolbarButton? = null,
    color: Color = Theme.colors.primary
) {
    // A transparent toolbar casts no shadow
    val elevation = if (color.toArgb() == Color.Transparent.toArgb()) {
        0.dp
    } else {
        dimensionResource(id = R.dimen.toolbar_elevation)
    }

    // The shadow comes before the background in the chain, so it is drawn under the filled bar.
    // Zero elevation leaves only the colour.
    Box(modifier = modifier
        .height(dimensionResource(id = R.dimen.toolbar_height))
        .fillMaxWidth()
        .shadow(elevation)
        .background(color)
    ) {
        // The left button is pinned to the start edge and centred vertically. It does not affect
        // where the title sits.
        leftButton?.let {
            ToolbarButtonWidget(Modifier.align(Alignment.CenterStart), it)
        }

        toolbarTitle?.let {
            // The horizontal padding equals the toolbar height on both sides, so a long title is
            // cut off with an ellipsis before it reaches either edge.
            Text(
                text = it,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.toolbar_height))
                    .align(Alignment.Center),
                color = Theme.colors.text,
                fontSize = Theme.sizes.textSizeXLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // fillMaxHeight gives the right-hand buttons the whole bar height, and CenterEnd pins the
        // row to the end edge.
        Row(modifier = Modifier.fillMaxHeight().align(Alignment.CenterEnd)) {
            // rightButton2 is added first, so rightButton1 ends up as the outermost button on the
            // right.
            rightButton2?.let {
                ToolbarButtonWidget(toolbarButton = it)
            }
            rightButton1?.let {
                ToolbarButtonWidget(toolbarButton = it)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewToolbarWidget() {
    // The preview passes only a title, so it shows the default colour with no buttons.
    ToolbarWidget(
        toolbarTitle = "カラー設定"
    )
}
