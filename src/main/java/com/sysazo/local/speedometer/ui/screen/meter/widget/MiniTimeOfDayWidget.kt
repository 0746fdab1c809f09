/*
 * Stacks two right-aligned TextClock views, a date line in light grey above a time line in the
 * main text colour. Both use the Asia/Tokyo time zone, whatever zone the device is set to. The
 * size and colours are read from Theme during composition and captured by each factory. Because
 * there is no update block, a later theme change does not reach views that already exist.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.widget.TextClock
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.sysazo.local.data.DateFormat
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * 現在の時刻を表示するWidget。
 *
 * @param modifier ViewのModifier。
 */
@Composable
fun MiniTimeOfDayWidget(modifier: Modifier = Modifier) {
    // The raw number of the Dp is handed to TextView.setTextSize, which reads it as sp.
    val textSize = Theme.sizes.textSizeXXSmall.value
    val titleTextColor = Theme.colors.textLightGray.toArgb()
    val valueTextColor = Theme.colors.text.toArgb()
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        AndroidView(factory = { context ->
            TextClock(context).apply {
                // Setting the same pattern for both modes means the device's 12/24-hour preference
                // does not change the output.
                format24Hour = DateFormat.DATE_SPLIT_SLASH.formatStr
                format12Hour = DateFormat.DATE_SPLIT_SLASH.formatStr
                setTextSize(textSize)
                setTextColor(titleTextColor)
                timeZone = "Asia/Tokyo"
                typeface = ResourcesCompat.getFont(context, R.font.adventure_subtitles)
            }
        })
        // The top padding separates the time line from the date line above it.
        AndroidView(
            modifier = Modifier.padding(top = Theme.sizes.xsmall),
            factory = { context ->
                TextClock(context).apply {
                    format24Hour = DateFormat.TIME_SPLIT_COLON.formatStr
                    format12Hour = DateFormat.TIME_SPLIT_COLON.formatStr
                    setTextSize(textSize)
                    setTextColor(valueTextColor)
                    timeZone = "Asia/Tokyo"
                    typeface = ResourcesCompat.getFont(context, R.font.adventure_subtitles)
                }
            },
        )
    }
}

/**
 * Renders the widget with default arguments for the IDE preview.
 */
@Preview
@Composable
private fun PreviewMiniTimeOfDayWidget() {
    MiniTimeOfDayWidget()
}
