/*
 * Shows a small gray title with the current latitude and longitude beneath it. Both values are
 * formatted by the coordinate object and placed into one string resource.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.Coord
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun LatLonWidget(coord: Coord, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.lat_lon_title),
            color = Theme.colors.textLightGray,
            fontSize = Theme.sizes.textSizeXXSmall,
            style = Theme.typography.speedometerTitleTextStyle
        )
        // Latitude and longitude fill the lat_lon resource's placeholders in that order, each
        // taken from its Coord method called with true.
        Text(
            text = stringResource(
                id = R.string.lat_lon,
                coord.latDegree(true),
                coord.lonDegree(true)
            ),
            modifier = Modifier.padding(top = Theme.sizes.xsmall),
            fontSize = Theme.sizes.textSizeXXSmall,
            style = Theme.typography.speedometerTitleTextStyle
        )
    }
}

@Composable
private fun PreviewLatLonWidget() {
    // Preview with a fixed sample coordinate.
    LatLonWidget(coord = Coord(125754539, 488255756))
}
