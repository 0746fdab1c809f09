/*
 * Draws the speedometer's record button and turns taps into start, pause or resume callbacks based
 * on the current RecordingState, logging an analytics event for each tap. RecordButtonWidget picks
 * the title, whether a timer shows and which callback a tap fires, then passes these to
 * RecordButton. RecordButton stacks a tinted glow image, a base image and the text, and adds
 * TimeWidget when a time is given. TimeWidget overlays six digit images and two colon images on a
 * matching row of blank backgrounds. While recording, passing the time limit triggers the pause
 * callback without a tap.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.Time
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toWarningColor
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * 86400s = 1day
 */
private const val RECORDING_MAX_TIME_SECOND = 86400

/**
 * Removed from the formatted time so that the remaining characters are digits only and can be read
 * by index in TimeWidget.
 */
private const val TIME_COLON = ":"
@Composable
fun RecordButtonWidget(
    modifier: Modifier = Modifier,
    state: RecordingState = RecordingState.NOT_RECORDING,
    recordingTimeSecond: Long = 0,
    tintColor: Color = Color.Unspecified,
    isOverSpeed: Boolean = false,
    onClickStart: () -> Unit = { },
    onClickPause: (Boolean) -> Unit = { },
    onClickResume: () -> Unit = { },
) {
    // Fades over 1000 ms toward the warning variant of tintColor while isOverSpeed is true, and
    // back to tintColor when it turns false.
    val color by animateColorAsState(
        targetValue = if(isOverSpeed) tintColor.toWarningColor() else tintColor,
        animationSpec = tween(1000)
    )
    // The comparison is strict, so 86400 seconds does not pause and 86401 does. The check runs in
    // the composable body, so the callback is called on each composition while the condition
    // holds.
    if(state == RecordingState.RECORDING
        && recordingTimeSecond > RECORDING_MAX_TIME_SECOND) {
        // Passes true here, while a tap during recording passes false, so the caller can tell the
        // automatic pause from a manual one.
        onClickPause(true)
    }
    RecordButton(
        modifier = modifier,
        tintColor = color,
        title = stringResource(
            id = when (state) {
                // The title names the action a tap performs next, except in PAUSING, which has its
                // own label.
                RecordingState.PAUSING -> R.string.pausing_record
                RecordingState.NOT_RECORDING -> R.string.start_record
                RecordingState.RECORDING -> R.string.pause_record
            }
        ),
        recordingTimeSecond = when(state){
            RecordingState.PAUSING -> recordingTimeSecond
            // Null makes RecordButton show only the title in the large text size, with no timer.
            RecordingState.NOT_RECORDING -> null
            RecordingState.RECORDING -> recordingTimeSecond
        }
    ) {
        // Each branch runs the callback first, and also then logs the event, so the log follows
        // the callback.
        when(state) {
            RecordingState.RECORDING -> onClickPause(false).also { logEvent("記録停止") }
            RecordingState.NOT_RECORDING -> onClickStart().also { logEvent("記録開始") }
            RecordingState.PAUSING -> onClickResume().also { logEvent("記録保存") }
        }
    }
}

/**
 * Shows a title with an optional timer over two stacked button images. The isShort flag selects
 * the short drawables; the shown caller always leaves it false.
 */
@Composable
private fun RecordButton(
    modifier: Modifier = Modifier,
    tintColor: Color,
    title: String,
    recordingTimeSecond: Long? = null,
    isShort: Boolean = false,
    onClick: () -> Unit,
    ) {
    // The whole Box, including the images and the text, is the tap target.
    Box(
        modifier = modifier.clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Box draws its children in order, so this tinted glow lies under the untinted button
        // image that follows it.
        Image(
            painter = painterResource(
                if (isShort) R.drawable.speedometer_bottom_button_light_short
                else R.drawable.speedometer_bottom_button_light
            ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(tintColor)
        )
        Image(
            painter = painterResource(
                if (isShort) R.drawable.speedometer_bottom_button_short
                else R.drawable.speedometer_bottom_button
            ),
            contentDescription = null
        )
        // A non-null time gives a stacked layout of a small title above the timer; otherwise only
        // the title shows, in the large size.
        if(recordingTimeSecond != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = Theme.colors.text,
                    fontSize = Theme.sizes.textSizeSmall,
                    fontWeight = FontWeight.Bold
                )
                TimeWidget(time = recordingTimeSecond)
            }
        } else {
            Text(
                text = title,
                color = Theme.colors.text,
                fontSize = Theme.sizes.textSizeLarge,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Draws a seconds count as six digit images in pairs separated by colon images. A second row of
 * blank digit backgrounds sits underneath the digits.
 */
@Composable
private fun TimeWidget(
    modifier: Modifier = Modifier,
    time: Long //sec
) {
    // Both Rows are children of this Box, so they are drawn over one another at the same centre
    // with a fixed height.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.speedometer_recording_time_text_size)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Six number backgrounds and two colons in the same order as the digit Row, so each
            // digit covers its background slot.
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_time_colon
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_time_colon
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_background_number
                ),
                contentDescription = null
            )
        }
        // Seconds are multiplied by 1000 before being passed to Time. A text such as "01:02:03"
        // becomes "010203".
        val display = Time(time * 1000)
            .displayTime(LocalContext.current, true)
            .replace(TIME_COLON, "")
        // A missing index or a non-digit character falls back to 0, and a null result from
        // findByNumber falls back to NUM_0, so each slot always gets an image. Characters after
        // index 5 are never drawn.
        val num5 = SpeedometerNumber.findByNumber(display.getOrNull(5)?.digitToIntOrNull() ?: 0)
            ?:SpeedometerNumber.NUM_0
        val num4 = SpeedometerNumber.findByNumber(display.getOrNull(4)?.digitToIntOrNull() ?: 0)
             ?:SpeedometerNumber.NUM_0
        val num3 = SpeedometerNumber.findByNumber(display.getOrNull(3)?.digitToIntOrNull() ?: 0)
             ?:SpeedometerNumber.NUM_0
        val num2 = SpeedometerNumber.findByNumber(display.getOrNull(2)?.digitToIntOrNull() ?: 0)
             ?:SpeedometerNumber.NUM_0
        val num1 = SpeedometerNumber.findByNumber(display.getOrNull(1)?.digitToIntOrNull() ?: 0)
             ?:SpeedometerNumber.NUM_0
        val num0 = SpeedometerNumber.findByNumber(display.getOrNull(0)?.digitToIntOrNull() ?: 0)
             ?:SpeedometerNumber.NUM_0
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Indices 0 and 1 fill the first pair, 2 and 3 the middle pair, and 4 and 5 the last
            // pair.
            Image(
                painter = painterResource(
                    id = num0.imageRes
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = num1.imageRes
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_time_colon
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = num2.imageRes
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = num3.imageRes
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = R.drawable.speedometer_time_colon
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = num4.imageRes
                ),
                contentDescription = null
            )
            Image(
                painter = painterResource(
                    id = num5.imageRes
                ),
                contentDescription = null
            )
        }
    }

}

/**
 * Uses all the defaults, so it shows the NOT_RECORDING title in the large text size with no timer
 * and an unspecified tint.
 */
@Preview(showBackground = true)
@Composable
fun PreviewRecordButtonWidget() {
    RecordButtonWidget()
}

/**
 * Every event is sent with the same fixed screen name, and only the event name changes per action.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent(
        screenName = "スピードメーター画面",
        event = eventName
    )
}
