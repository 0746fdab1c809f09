/*
 * Lays out a dialog's button pair in one full-width row, with a flat-coloured negative button on
 * the left and a gradient positive button on the right. Each button is shown only when its text is
 * non-null and non-empty. Both take equal weight, so they split the width when both appear and a
 * lone one spans the row. Labels default to the ok and cancel string resources, read when the
 * composable runs.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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

/**
 * Passing null or an empty string hides a button. A null callback keeps the button visible but
 * makes its tap do nothing.
 */
@Composable
fun PositiveNegativeButton(
    modifier: Modifier = Modifier,
    positiveText: String? = stringResource(R.string.ok),
    onPositive: (() -> Unit)?,
    negativeText: String? = stringResource(R.string.cancel),
    onNegative: (() -> Unit)?,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (!negativeText.isNullOrEmpty()) {
            // clip runs before background and clickable, so both the fill and the press ripple
            // follow the rounded dialog_corner_radius shape.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)))
                    .background(
                        color = colorResource(R.color.dialog_negative_button_color)
                    ).clickable(
                        onClick = { onNegative?.invoke() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = negativeText,
                    modifier = Modifier.padding(vertical = Theme.sizes.medium),
                    fontWeight = FontWeight.Bold,
                    style = Theme.typography.normalText
                )
            }
            // The gap belongs to the negative branch, so it appears only when the negative button
            // does, and a lone positive button starts flush at the row's start.
            Spacer(modifier = Modifier.width(Theme.sizes.medium))
        }
        if (!positiveText.isNullOrEmpty()) {
            // Same shape and weight as the negative button, but filled with a left-to-right
            // gradient from the start colour to the end colour.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                colorResource(R.color.dialog_positive_button_color_start),
                                colorResource(R.color.dialog_positive_button_color_end)
                            )
                        )
                    ).clickable(
                        onClick = { onPositive?.invoke() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = positiveText,
                    modifier = Modifier.padding(vertical = Theme.sizes.medium),
                    fontWeight = FontWeight.Bold,
                    style = Theme.typography.normalText
                )
            }
        }
    }
}
