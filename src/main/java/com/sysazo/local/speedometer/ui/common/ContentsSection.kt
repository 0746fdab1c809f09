/*
 * Wraps the caller's composables in a column drawn as a rounded card, with children stacked from
 * the top-left.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun ContentsSection(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Padding comes before clip and background, so it acts as a transparent margin around the
    // card, and the card's corner radius reuses the horizontal margin size.
    Column(
        modifier = modifier
            .padding(
                horizontal = Theme.sizes.medium,
                vertical = dimensionResource(R.dimen.contents_section_margin_vertical)
            )
            .clip(RoundedCornerShape(Theme.sizes.medium))
            .background(colorResource(R.color.contents_section_background_color)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Runs the content in the column scope, so children can use column-only modifiers such as
        // weight.
        content()
    }
}
