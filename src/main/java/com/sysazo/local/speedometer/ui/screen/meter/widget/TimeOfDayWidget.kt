/*
 * Builds the speedometer's time-of-day panel: a title, an hour-minute clock drawn from digit
 * images, an AM/PM label and a date line. Each time part wraps an Android TextClock in an
 * AndroidView, so the platform clock updates the text on each tick. Each clock is fixed to the
 * Asia/Tokyo zone. Each sets one format for both 12- and 24-hour modes, so the device's clock
 * setting does not change the output. The clock hides its TextClock's text and copies each new
 * value into Compose state, which picks four digit images. The AM/PM label overwrites the
 * TextClock's hour text with a string resource.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.sysazo.local.data.DateFormat
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.dimensionResourceSp
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Shows the AM/PM label derived from the current hour.
 */
@Composable
private fun AmPmWidget(
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    fontResId: Int,
) {
    // Color, size and font are read during composition but applied only inside the factory, which
    // AndroidView runs once, so later changes to them do not reach the view.
    val textColor = Theme.colors.text.toArgb()
    AndroidView(
        factory = { context ->
            TextClock(context).apply {
                // Setting both formats to the same pattern makes the device's 24-hour preference
                // irrelevant.
                format24Hour = DateFormat.HOUR.formatStr
                format12Hour = DateFormat.HOUR.formatStr
                // The float text size setter treats the value as sp, so the TextUnit's raw number
                // is passed through.
                textSize = fontSize.value
                setTextColor(textColor)
                timeZone = "Asia/Tokyo"
                typeface = ResourcesCompat.getFont(context, fontResId)
                addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            editable?.let {
                                // Expects the hour text to parse as 0..23: "09" gives 9 and shows
                                // AM, "15" shows PM. Assigning text re-runs this watcher with the
                                // label. That nested call changes nothing unless the label itself
                                // parses as an hour, and a non-numeric value matches no branch.
                                val hour = it.toString().toIntOrNull()
                                when (hour) {
                                    in 0..11 -> {
                                        text = context.getString(R.string.clock_am)
                                    }

                                    in 12..23 -> {
                                        text = context.getString(R.string.clock_pm)
                                    }
                                }
                            }
                        }
                    },
                )
            }
        },
        modifier = modifier,
    )
}
/**
 * 11:11
 */
@Composable
private fun ClockWidget(
    modifier: Modifier = Modifier,
    height: Dp,
) {
    // Starts empty, so every digit shows 0 until the first tick arrives.
    var timeString by remember { mutableStateOf("") }
    // The TextClock only reports the current time; its own text is cleared.
    AndroidView(
        factory = { context ->
            TextClock(context).apply {
                format24Hour = DateFormat.HOUR_MINUTE.formatStr
                format12Hour = DateFormat.HOUR_MINUTE.formatStr
                // Uses the same fixed zone as the AM/PM and date views, so all three parts agree.
                timeZone = "Asia/Tokyo"
                addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            editable?.let {
                                // Clearing the text below fires this watcher again with an empty
                                // value. The return stops that call from wiping the stored time.
                                if (it.isEmpty()) return
                                timeString = it.toString()
                                text = ""
                            }
                        }
                    },
                )
            }
        },
    )
    // The digits are read by position. For text "0930", indexes 0..3 give hour tens 0, hour ones
    // 9, minute tens 3 and minute ones 0. A missing or non-digit character becomes 0, and NUM_0
    // covers findByNumber returning null.
    val minuteOnes = SpeedometerNumber.findByNumber(timeString.getOrNull(3)?.digitToIntOrNull() ?: 0)
        ?: SpeedometerNumber.NUM_0
    val minuteTens = SpeedometerNumber.findByNumber(timeString.getOrNull(2)?.digitToIntOrNull() ?: 0)
        ?: SpeedometerNumber.NUM_0
    val hourOnes = SpeedometerNumber.findByNumber(timeString.getOrNull(1)?.digitToIntOrNull() ?: 0)
        ?: SpeedometerNumber.NUM_0
    val hourTens = SpeedometerNumber.findByNumber(timeString.getOrNull(0)?.digitToIntOrNull() ?: 0)
        ?: SpeedometerNumber.NUM_0
    // The Box stacks both rows at the same centre, so each digit image lands on top of its
    // background slot.
    Box(
        modifier = modifier.height(height),
        contentAlignment = Alignment.Center,
    ) {
        // Shadow
        Row {
            // Background slots follow the same order as the digit row, so the two rows line up
            // image by image.
            Image(painterResource(R.drawable.speedometer_background_number))
            Image(painterResource(R.drawable.speedometer_background_number))
            Image(painterResource(R.drawable.speedometer_time_colon))
            Image(painterResource(R.drawable.speedometer_background_number))
            Image(painterResource(R.drawable.speedometer_background_number))
        }
        // Text
        Row {
            // Hour tens comes from index 0, matching the leftmost background slot.
            Image(painterResource(hourTens.imageRes))
            Image(painterResource(hourOnes.imageRes))
            Image(painterResource(R.drawable.speedometer_time_colon))
            Image(painterResource(minuteTens.imageRes))
            Image(painterResource(minuteOnes.imageRes))
        }
    }
}

/**
 * Shows the date as text with no watcher, so the TextClock's own output is displayed directly and
 * aligned to the end of its box.
 */
@Composable
private fun DateWidget(
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    fontResId: Int,
) {
    val textColor = Theme.colors.text.toArgb()
    Box(modifier = modifier, contentAlignment = Alignment.CenterEnd) {
        AndroidView(
            factory = { context ->
                TextClock(context).apply {
                    format24Hour = DateFormat.DATE_SPLIT_SLASH.formatStr
                    format12Hour = DateFormat.DATE_SPLIT_SLASH.formatStr
                    // This size is passed from the theme's extra-small text size, the same size
                    // used by the panel title.
                    textSize = fontSize.value
                    setTextColor(textColor)
                    timeZone = "Asia/Tokyo"
                    typeface = ResourcesCompat.getFont(context, fontResId)
                }
            },
        )
    }
}

/**
 * Renders the panel with default title color and modifier for the IDE preview.
 */
@Preview
@Composable
fun PreviewTimeOfDayWidget() {
    TimeOfDayWidget()
}

/**
 * Lays out the panel in a column of fixed height: title, then clock and AM/PM side by side, then
 * date. The default Unspecified title color lets the Text use the color from its style.
 */
@Composable
fun TimeOfDayWidget(
    titleColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.height(dimensionResource(R.dimen.speedometer_simple_meter_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.time_of_day_title),
            style = Theme.typography.speedometerTitleTextStyle,
            color = titleColor,
            fontSize = Theme.sizes.textSizeXSmall,
        )
        // Bottom alignment keeps the smaller AM/PM label level with the bottom of the clock
        // images.
        Row(modifier = Modifier.padding(top = Theme.sizes.small), verticalAlignment = Alignment.Bottom) {
            // The clock height comes from a font-size dimension read as Dp, which sets the height
            // of the digit images.
            ClockWidget(
                height = dimensionResource(R.dimen.speedometer_other_meter_value_font_size),
                modifier = Modifier.padding(bottom = Theme.sizes.xsmall),
            )
            AmPmWidget(
                modifier = Modifier.padding(start = Theme.sizes.xxsmall),
                fontSize = dimensionResourceSp(R.dimen.speedometer_am_pm_font_size),
                fontResId = R.font.adventure_subtitles,
            )
        }
        // The date uses the same subtitle font as the AM/PM label.
        DateWidget(
            modifier = Modifier.padding(top = Theme.sizes.xsmall),
            fontSize = Theme.sizes.textSizeXSmall,
            fontResId = R.font.adventure_subtitles,
        )
    }
}
