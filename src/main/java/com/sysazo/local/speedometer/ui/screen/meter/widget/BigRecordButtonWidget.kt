/*
 * Draws a pill-shaped record button whose look and tap action both follow recordingState. In the
 * RECORDING state it shows a filled background, a tinted pause icon and the elapsed time. In every
 * other state it shows an outlined pill with a red dot and a centred title. The caller owns the
 * state and the elapsed seconds, and the widget keeps no state of its own, so it redraws only when
 * new arguments come in.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysazo.local.common.ext.secondsToTimeString
import com.sysazo.local.data.RecordingState
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun BigRecordingButton(
    modifier: Modifier = Modifier,
    recordingState: RecordingState = RecordingState.NOT_RECORDING,
    recordingTimeSecond: Long = 0L,
    onClickStart: () -> Unit = {},
    onClickPause: (Boolean) -> Unit = {}
) {
    // Only RECORDING counts as recording here. Every other RecordingState value, including the
    // default NOT_RECORDING, gets the idle look and the start action.
    val isRecording = (recordingState == RecordingState.RECORDING)
    // Modifier order matters here. The border is drawn first, then clip rounds the tap ripple and
    // the background drawn after it. RoundedCornerShape(50) means 50 percent corners, which makes
    // both ends fully round. While recording the border stays but is transparent, so only the
    // filled background shows.
    Box(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_big_record_button_width))
            .height(dimensionResource(R.dimen.speedometer_big_record_button_height))
            .border(
                width = 1.dp,
                color = if (isRecording) Color.Transparent else Theme.colors.textGray,
                shape = RoundedCornerShape(50)
            )
            .clip(RoundedCornerShape(50))
            .clickable {
                // This checks the same condition as isRecording. Tapping while recording always
                // passes false to onClickPause, and the caller decides what that flag means.
                if (recordingState == RecordingState.RECORDING) {
                    onClickPause(false)
                } else {
                    onClickStart()
                }
            }
            .background(
                color = if (isRecording) colorResource(R.color.big_recording_button_background) else Color.Transparent,
                shape = RoundedCornerShape(50)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Both children are aligned inside the Box, so the pause icon sits at the left edge and
        // the time sits at the right edge, each vertically centred.
        if (isRecording) {
            Image(
                painter = painterResource(R.drawable.icon_pause),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Theme.sizes.medium)
                    .size(dimensionResource(R.dimen.icon_size))
                    .align(Alignment.CenterStart),
                colorFilter = ColorFilter.tint(colorResource(R.color.big_recording_button_tint))
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = dimensionResource(R.dimen.margin_24dp)),
                text = recordingTimeSecond.secondsToTimeString(),
                style = Theme.typography.speedometerValueTextStyle,
                fontSize = Theme.sizes.textSizeXLarge,
                color = colorResource(R.color.big_recording_button_tint)
            )
        } else {
            // The red dot is a plain Box filled with a circle. Its 21.dp start inset is hard-coded
            // rather than taken from the theme.
            Box(
                modifier = Modifier
                    .padding(start = 21.dp)
                    .size(dimensionResource(R.dimen.speedometer_big_record_button_rec_icon_size))
                    .background(color = Color.Red, shape = CircleShape)
                    .align(Alignment.CenterStart)
            )
            // The title is centred in the pill. Its letter spacing reuses the number from the
            // theme's small dp size as sp, so a size of 4.dp would become 4.sp.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.record_button_title),
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = Theme.sizes.textSizeXLarge,
                letterSpacing = Theme.sizes.small.value.sp
            )
        }
    }
}
