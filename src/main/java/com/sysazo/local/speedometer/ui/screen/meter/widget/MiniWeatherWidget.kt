/*
 * Shows a small weather block: a title label next to the current weather name, with an icon below
 * when the forecast gives a weather type. A null forecast or an unknown type shows "---" and
 * leaves out the icon.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun MiniWeatherWidget(
    modifier: Modifier = Modifier,
    forecast: Forecast? = null,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = Theme.sizes.textSizeXXSmall,
                text = stringResource(id = R.string.weather_title),
                color = Theme.colors.textLightGray,
            )
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xsmall),
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = Theme.sizes.textSizeXXSmall,
                text = forecast?.run {
                    // weatherType() runs with forecast as receiver; a null result falls through
                    // the elvis to "---", the same as a null forecast.
                    weatherType()?.let {
                        stringResource(id = it.nameResId)
                    }
                } ?: "---",
            )
        }

        // The weather type is looked up again here for the icon, separately from the text, so a
        // null at any step leaves iconResId null.
        val iconResId = forecast?.weatherType()?.iconResId

        // With no icon resource no Image is emitted, and the Column holds only the Row.
        iconResId?.let {
            Image(
                painter = painterResource(id = it),
                modifier = Modifier
                    .padding(start = Theme.sizes.xsmall)
                    .size(dimensionResource(id = R.dimen.icon_size_small)),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewMiniWeatherWidget() {
    // The preview passes a sample Forecast so the layout renders with data.
    MiniWeatherWidget(
        forecast = Forecast("10")
    )
}
