/*
 * Draws a fixed-width card with rounded corners and a diagonal two-color gradient, showing a
 * speed-limit title above a pair of stacked texts. The only input is the modifier, and the card
 * handles no clicks, so any tap handling has to be supplied by the caller through that modifier.
 * The gradient colors are the same two color resources that the big widget uses for its invite
 * text.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
@Preview(showBackground = true)
private fun PreviewSpeedLimitMemberInviteWidget() {
    SpeedLimitMemberInviteWidget()
}

@Composable
fun SpeedLimitMemberInviteWidget(modifier: Modifier = Modifier) {
    // Order matters here: clip comes before background so the gradient is cut to the rounded
    // corners, and padding comes last so the vertical space sits inside the colored area rather
    // than around it.
    Column(
        modifier = modifier
            .width(dimensionResource(id = R.dimen.speedometer_limit_view_width))
            .clip(RoundedCornerShape(Theme.sizes.small))
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        colorResource(id = R.color.gradient_button_color_1),
                        colorResource(id = R.color.gradient_button_color_2),
                    ),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
            )
            .padding(vertical = Theme.sizes.xsmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            style = Theme.typography.speedometerTitleTextStyle,
            text = stringResource(R.string.speed_limit),
            fontSize = Theme.sizes.textSizeXXSmall,
            textAlign = TextAlign.Center,
        )
        // The back text is drawn underneath the value text.
        Box {
            // Both texts use the same top padding and font size so that they start at the same
            // spot, and Box draws later children over earlier ones, which puts the next text on
            // top.
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xxsmall),
                style = Theme.typography.speedometerValueBackTextStyle,
                fontSize = Theme.sizes.textSizeXSmall,
                text = stringResource(R.string.speed_fill_in),
            )
            Text(
                modifier = Modifier.padding(top = Theme.sizes.xxsmall),
                style = Theme.typography.speedometerValueTextStyle,
                fontSize = Theme.sizes.textSizeXSmall,
                text = stringResource(R.string.speed_limit_member_invite_off),
            )
        }
    }
}
