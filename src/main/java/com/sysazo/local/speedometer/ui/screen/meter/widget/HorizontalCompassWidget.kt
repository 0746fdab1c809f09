/*
 * Shows a heading readout above a horizontal compass strip that slides from one bearing to
 * another. The strip's measured width sets compassWidth, the width of one of its three repeated
 * images. convertDegreeToPixel uses that width to turn degrees into scroll offsets. Whenever
 * degreeDiff or that width changes, an effect jumps the scroll to the start bearing and then
 * animates across the difference. Meanwhile the number above counts toward the target degree.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.Degree
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.DegreeDiff
import com.sysazo.local.speedometer.ext.dimensionResourceSp
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme
import androidx.compose.ui.layout.ContentScale
import kotlin.math.roundToInt

/**
 * Three copies of the compass image give the strip scroll room beyond a single image width.
 */
private const val COMPASS_VIEW_REPETITION = 3

@Composable
fun HorizontalCompassWidget(
    degreeDiff: DegreeDiff,
    modifier: Modifier = Modifier
) {
    // Only the numeric text animates. The direction name beside it is looked up from the target
    // degree directly, so it changes at once.
    val animatedDegree by animateIntAsState(degreeDiff.to)

    // Stays 0 until the row is first measured, and with 0 every offset computes to 0. The effect
    // runs again once the real width arrives, because the width is one of its keys.
    var compassWidth by remember { mutableIntStateOf(0) }

    val scrollState = rememberScrollState()

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            Text(
                text = stringResource(
                    R.string.degree,
                    animatedDegree
                ),
                fontSize = dimensionResourceSp(R.dimen.speedometer_font_size_degree),
                style = Theme.typography.speedometerTitleTextStyle
            )
            Spacer(modifier = Modifier.width(Theme.sizes.xsmall))
            // Falls back to an empty label when findByDegree returns null for the target degree.
            val degreeText = Degree.findByDegree(degreeDiff.to)?.degreeName?.let {
                stringResource(id = it)
            } ?: ""
            Text(
                text = degreeText,
                fontSize = dimensionResourceSp(R.dimen.speedometer_font_size_degree),
                style = Theme.typography.speedometerTitleTextStyle
            )
        }

        // Jump to the start bearing, then animate the scroll across the bearing difference
        LaunchedEffect(degreeDiff, compassWidth) {
            val degreeA = degreeDiff.from
            val degreeB = degreeDiff.diff()

            scrollState.scrollTo(
                convertDegreeToPixel(
                    degree = degreeA,
                    compassWidth = compassWidth,
                    isConsiderBase = true
                )
            )
            scrollState.animateScrollTo(
                value = scrollState.value.let {
                    it + convertDegreeToPixel(
                        degree = degreeB,
                        compassWidth = compassWidth
                    )
                }
            )
        }

        Box(
            modifier = Modifier.padding(top = Theme.sizes.xsmall),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(id = R.drawable.horizontal_compass_base))

            Row(
                modifier = Modifier
                    .horizontalScroll(state = scrollState, enabled = false)
                    .onSizeChanged {
                        // The total row width divided by the repetition count, e.g. a 2160 px row
                        // gives 720 px per compass image.
                        compassWidth = (it.width / COMPASS_VIEW_REPETITION.toFloat()).roundToInt()
                    }
            ) {
                repeat(COMPASS_VIEW_REPETITION) {
                    Image(
                        painter = painterResource(id = R.drawable.horizontal_compass),
                        contentScale = ContentScale.None
                    )
                }
            }
        }
    }
}

// Degrees up to 270 are shifted by one compass width when the base offset is considered
private fun convertDegreeToPixel(
    compassWidth: Int,
    degree: Int,
    isConsiderBase: Boolean = false
) = (compassWidth / 360.0 * degree).let {
    // With compassWidth 720, degree 90 with the base gives 180 + 720 = 900 px. Degree 300 gives
    // 600 px with or without the base, and degree 90 without the base gives 180 px.
    it + if (degree > 270 || isConsiderBase.not()) 0 else compassWidth
}.roundToInt()

/**
 * Preview moving from 0 to 120 degrees.
 */
@Composable
fun PreviewHorizontalCompassWidget() {
    HorizontalCompassWidget(
        degreeDiff = DegreeDiff(0 to 120)
    )
}
