/*
 * Draws a fixed-width speed-limit card: a rounded, colored column holding a centered title above
 * the limit number. The modifier chain clips to the rounded shape before painting the background,
 * so the rectangular fill takes the rounded corners. It pads after the background, so the vertical
 * spacing sits inside the colored area.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Preview(showBackground = true)
@Composable
private fun PreviewSpeedLimitWidget() {
    // Preview with a limit of 60, shown under the title.
    SpeedLimitWidget(speedLimitByUnit = 60)
}

/**
 * No check is made on speedLimitByUnit: its toString is printed as is, so 0 shows "0" and a
 * negative value keeps its minus sign. This composable never hides itself, whatever value it gets.
 */
@Composable
fun SpeedLimitWidget(
    modifier: Modifier = Modifier,
    speedLimitByUnit: Int
) {
    // 制限速度ビュー
    Column(
        modifier = modifier
            .width(dimensionResource(id = R.dimen.speedometer_limit_view_width))
            .clip(RoundedCornerShape(Theme.sizes.small))
            .background(
                color = colorResource(id = R.color.speed_limit_background_color),
                shape = RectangleShape
            )
            .padding(vertical = Theme.sizes.xsmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // タイトル
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.speed_limit),
            fontSize = Theme.sizes.textSizeXXSmall,
            textAlign = TextAlign.Center,
            style = Theme.typography.speedometerTitleTextStyle
        )
        // 制限速度
        Text(
            modifier = Modifier.padding(top = Theme.sizes.xxsmall),
            text = speedLimitByUnit.toString(),
            fontSize = Theme.sizes.textSizeMedium,
            style = Theme.typography.speedometerValueTextStyle
        )
    }
}
