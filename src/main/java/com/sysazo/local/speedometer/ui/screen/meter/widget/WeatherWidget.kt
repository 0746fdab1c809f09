/*
 * Shows a weather summary in a column of fixed height: a localized title, an optional icon, and a
 * condition label, both taken from the forecast's weather type. When there is no forecast, or
 * weatherType() returns null, no icon is drawn and the label reads "---". The preview calls the
 * widget with every default, so it shows exactly that empty state.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Preview
@Composable
fun PreviewWeatherWidget() = WeatherWidget()

@Composable
fun WeatherWidget(
    titleColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    forecast: Forecast? = null
) {
    Column(
        modifier = modifier.height(dimensionResource(R.dimen.speedometer_simple_meter_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.weather_title),
            fontSize = Theme.sizes.textSizeXSmall,
            color = titleColor,
            style = Theme.typography.speedometerTitleTextStyle,
        )

        // weatherType() is called here and again for the label, so the icon and the label come
        // from the resource ids of that type.
        forecast?.weatherType()?.let {
            Image(
                painter = painterResource(it.iconResId),
                contentDescription = null,
                modifier = Modifier.padding(top = Theme.sizes.xsmall)
            )
        }

        // Despite its name, formatTime holds the weather type's localized name, resolved through
        // stringResource while composing.
        val formatTime = forecast?.weatherType()?.nameResId?.let {
            stringResource(it)
        }

        // The label always takes up a row, with "---" as a placeholder, so the layout keeps its
        // shape whether a forecast is present or not.
        Text(
            text = formatTime ?: "---",
            modifier = Modifier.padding(top = Theme.sizes.small),
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )

    }
}
