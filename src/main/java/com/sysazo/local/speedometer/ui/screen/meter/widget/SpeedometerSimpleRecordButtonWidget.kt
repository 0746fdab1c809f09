/*
 * Shows a pill-shaped record button whose look and click action depend on the recording state.
 * While recording it fills with a background color, shows a pause icon and reports a pause through
 * onClickPause(false). When not recording it is transparent, shows a red dot and starts recording
 * on click. Any other state shows the pause icon but still calls onClickStart.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysazo.local.data.RecordingState
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SpeedometerSimpleRecordButtonWidget(
    modifier: Modifier = Modifier,
    recordingState: RecordingState,
    onClickStart: () -> Unit,
    onClickPause: (Boolean) -> Unit,
) {
    Box(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_simple_record_button_width))
            .height(dimensionResource(R.dimen.speedometer_simple_record_button_height))
            .border(1.dp, SolidColor(Theme.colors.textGray), RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .clickable {
                // Only RECORDING leads to a pause; every other state, including ones that show the
                // pause icon, starts recording.
                if (recordingState == RecordingState.RECORDING) {
                    onClickPause(false)
                } else {
                    onClickStart()
                }
            }
            .background(
                color = if (recordingState == RecordingState.RECORDING) {
                    colorResource(R.color.simple_recording_button_background)
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(50)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The red dot shows only for NOT_RECORDING; all other states fall through to the pause
        // icon below.
        if (recordingState == RecordingState.NOT_RECORDING) {
            Box(
                modifier = Modifier
                    .size(Theme.sizes.margin24dp)
                    .background(
                        color = Color.Red,
                        shape = CircleShape
                    )
            )
        } else {
            Image(painterResource(R.drawable.icon_pause))
        }
    }
}
