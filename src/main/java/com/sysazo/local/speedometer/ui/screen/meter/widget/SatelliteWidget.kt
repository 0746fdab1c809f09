/*
 * Shows a satellite icon beside a two-line readout: the satellite count out of the total on top,
 * and an accuracy prefix and value below. One validity flag, computed once from the total count
 * and the accuracy, switches both lines together between their formatted values and their
 * placeholder strings, so one line never shows numbers while the other shows a placeholder.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Every numeric parameter defaults to zero, which renders the placeholder state.
 */
@Composable
fun SatelliteWidget(
    satelliteCount: Int = 0,
    satelliteTotalCount: Int = 0,
    accuracy: Int = 0,
    modifier: Modifier = Modifier,
) {
    // The count of satellites in use plays no part here: count 5, total 0 and accuracy 0 still
    // shows placeholders, while total 0 and accuracy 12 counts as valid and formats "0" as the
    // total.
    val isValid = satelliteTotalCount > 0 || accuracy > 0
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null description marks the icon as decorative for accessibility, leaving the text
        // lines to carry the information.
        Image(
            painter = painterResource(R.drawable.ic_satellite),
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(start = Theme.sizes.xsmall),
        ) {
            Text(
                text = if (isValid) {
                    // The arguments go in the order count, then total, so the format string must
                    // expect them in that order.
                    stringResource(
                        R.string.satellite_count,
                        satelliteCount,
                        satelliteTotalCount,
                    )
                } else {
                    stringResource(R.string.satellite_count_invalid)
                },
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = Theme.sizes.textSizeXSmall,
            )
            // Bottom alignment lines up the prefix and the value along their bottoms even though
            // their text styles differ.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = stringResource(R.string.accuracy_prefix),
                    style = Theme.typography.normalText,
                    fontSize = Theme.sizes.textSizeXSmall
                )
                Text(
                    text = if (isValid) {
                        stringResource(R.string.accuracy, accuracy)
                    } else {
                        stringResource(R.string.accuracy_invalid)
                    },
                    modifier = Modifier.padding(start = Theme.sizes.xxsmall),
                    style = Theme.typography.speedometerTitleTextStyle,
                    fontSize = Theme.sizes.textSizeXSmall,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewSatelliteWidget() {
    // All zeros, so the preview shows the placeholder strings.
    SatelliteWidget(
        satelliteCount = 0,
        satelliteTotalCount = 0,
        accuracy = 0,
    )
}
