/*
 * Shows the current speed as a large number above its unit label, with both pinned to the bottom
 * centre of a box that is 240dp tall. The caller supplies the speed and the unit, and a preview
 * renders a sample value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun BigSpeedometerWidget(
    modifier: Modifier = Modifier,
    speed: Int,
    speedUnit: SpeedUnit
) {
    Box(
        modifier = modifier.height(240.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Both texts share BottomCenter alignment. The -40dp offset lifts the number above the
        // unit label at the bottom, and it does this without changing the box's measured size.
        Text(
            modifier = Modifier.offset(y = (-40).dp),
            text = speed.toString(),
            fontSize = dimensionResource(R.dimen.speedometer_big_speed_text_size).value.sp,
            style = Theme.typography.bigMeterTextStyle
        )
        // The label comes from the unit's own string resource, so each SpeedUnit supplies its own
        // text.
        Text(
            text = stringResource(id = speedUnit.nameResId),
            fontSize = Theme.sizes.textSizeXLarge,
            style = Theme.typography.speedometerTitleTextStyle
        )
    }
}

@Preview
@Composable
private fun PreviewAccelerationValueWidget() {
    // The preview renders 63 with the KPH unit.
    BigSpeedometerWidget(speed = 63, speedUnit = SpeedUnit.KPH)
}
