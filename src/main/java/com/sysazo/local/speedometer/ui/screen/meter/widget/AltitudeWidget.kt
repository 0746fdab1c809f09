/*
 * Shows an altitude title and, below it, the altitude as a meter-formatted string, both centred in
 * a column. The number is animated, so a change in alt makes the shown value step through the
 * integers between the old and new values instead of jumping. A preview renders the widget with a
 * fixed value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun AltitudeWidget(
    alt: Int,
    modifier: Modifier = Modifier,
) {
    // On first composition this starts at alt with no animation; if alt then moves from 100 to
    // 120, the shown value passes through the intermediate integers using the default animation
    // spec.
    val animatedAltitude by animateIntAsState(alt)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.altitude_title),
            color = Theme.colors.textLightGray,
            fontSize = Theme.sizes.textSizeXXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )
        // The animated integer, not the raw alt, fills the meter string, so the text follows the
        // animation frame by frame.
        Text(
            text = stringResource(R.string.meter, animatedAltitude),
            modifier = Modifier.padding(top = Theme.sizes.xsmall),
            fontSize = Theme.sizes.textSizeXXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )
    }
}

@Preview
@Composable
fun PreviewAltitudeWidget() {
    // Uses 120 and the default Modifier.
    AltitudeWidget(
        alt = 120,
    )
}
