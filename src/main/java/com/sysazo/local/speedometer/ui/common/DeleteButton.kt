/*
 * Draws a tappable box with a rounded, left-to-right gradient background and a bold centered
 * label. The label defaults to the delete string resource, and the caller supplies the click
 * action and any width or size constraints through the modifier.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun DeleteButton(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.delete),
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the gradient and the press ripple stay
    // inside the rounded corners; onClick fires on every tap, with no debouncing.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        colorResource(R.color.dialog_delete_button_color_start),
                        colorResource(R.color.dialog_delete_button_color_end)
                    )
                )
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Only vertical padding is added, so the height is the text height plus twice the medium
        // size, while the width follows the label unless the modifier sets one.
        Text(
            text = title,
            modifier = Modifier.padding(vertical = Theme.sizes.medium),
            fontWeight = FontWeight.Bold,
            style = Theme.typography.normalText
        )
    }
}
