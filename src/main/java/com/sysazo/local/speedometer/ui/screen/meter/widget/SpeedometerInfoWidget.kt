package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Trip information under the portrait default gauge: heading compass, position, weather and
 * satellites, then average speed, max speed and distance (each with its recording value under it
 * while recording), then the time of day and the altitude.
 */
@Composable
fun SpeedometerInfoWidget(
    modifier: Modifier = Modifier,
    positionDisplayData: SpeedometerPositionDisplayData,
    weatherForecast: Forecast?,
    speedUnit: SpeedUnit,
    themeColor: ThemeColor,
) {
    val small = Theme.sizes.small
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalCompassWidget(degreeDiff = positionDisplayData.degreeDiff)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = small),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LatLonWidget(coord = positionDisplayData.coord)
            MiniWeatherWidget(forecast = weatherForecast)
            SatelliteWidget(
                satelliteCount = positionDisplayData.satelliteCount,
                satelliteTotalCount = positionDisplayData.satelliteTotalCount,
                accuracy = positionDisplayData.accuracy,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = small),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            SimpleMeterWidget(
                title = stringResource(R.string.average_speed_title),
                value = positionDisplayData.averageSpeed.toString(),
                subValue = positionDisplayData.recordingAverageSpeed?.toString(),
                valueSize = SPEED_VALUE_SIZE,
                unit = stringResource(speedUnit.nameResId),
                titleColor = themeColor.sub,
            )
            SimpleMeterWidget(
                title = stringResource(R.string.max_speed_title),
                value = positionDisplayData.maxSpeed.toString(),
                subValue = positionDisplayData.recordingMaxSpeed?.toString(),
                valueSize = SPEED_VALUE_SIZE,
                unit = stringResource(speedUnit.nameResId),
                titleColor = themeColor.sub,
            )
            SimpleMeterWidget(
                title = stringResource(R.string.distance_title),
                value = positionDisplayData.distance,
                subValue = positionDisplayData.recordingDistance,
                valueSize = DISTANCE_VALUE_SIZE,
                unit = stringResource(speedUnit.distanceUnit.nameResId),
                titleColor = themeColor.sub,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = small),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TimeOfDayWidget(titleColor = themeColor.sub)
            SimpleMeterWidget(
                title = stringResource(R.string.altitude_title),
                value = positionDisplayData.alt.toString(),
                valueSize = ALTITUDE_VALUE_SIZE,
                unit = stringResource(com.sysazo.local.data.R.string.distance_unit_m),
                titleColor = themeColor.sub,
            )
        }
    }
}

private const val SPEED_VALUE_SIZE = 3
private const val DISTANCE_VALUE_SIZE = 4
private const val ALTITUDE_VALUE_SIZE = 4
