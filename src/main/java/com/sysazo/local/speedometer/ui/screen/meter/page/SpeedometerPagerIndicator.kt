/*
 * Draws a horizontal row of circular dots, one per page, that marks the pager's current page by
 * reading PagerState.currentPage.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SpeedometerPagerIndicator(
    modifier: Modifier = Modifier,
    pagerCount: Int,
    pagerState: PagerState,
) {
    Row(
        modifier = modifier
    ) {
        // The dot count comes from pagerCount rather than pagerState, and zero or a negative count
        // yields an empty row.
        repeat(pagerCount) { index ->
            // Current page is drawn opaque, the others dimmed
            val color = if (pagerState.currentPage == index) {
                Color.White
            } else {
                Color.White.copy(alpha = 0.35f)
            }
            // Padding comes before clip, so the xsmall gap on every side stays transparent and
            // only the small-sized inner square is filled and clipped to a circle.
            Box(
                modifier = Modifier
                    .padding(Theme.sizes.xsmall)
                    .clip(CircleShape)
                    .background(color, RectangleShape)
                    .size(Theme.sizes.small)
            )
        }
    }
}
