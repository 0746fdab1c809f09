/*
 * Draws a fixed-height speed graph for log playback as two LineGraphWidget layers stacked in one
 * Box. The first layer draws the whole speed list in a background color; the second draws the
 * prefix up to currentIndex in the accent color on top of it. Both layers share the same x range
 * (0 to the full list size) and y range (the list's min and max), so the accent line traces over
 * the background line point for point and grows as currentIndex advances.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toRgbColorInt
import com.sysazo.local.speedometer.ui.common.LineGraphWidget

/**
 * 速度グラフウィジェット
 */
@Composable
fun LogPlaybackSpeedGraphWidget(
    modifier: Modifier = Modifier,
    speedList: List<Int>,
    currentIndex: Int = 0,
) {
    // Height comes from a dimension resource and width is left to the caller's modifier. Both
    // graph layers fill this box.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.log_playback_speed_graph_height)),
        contentAlignment = Alignment.TopStart
    ) {
        // This is the background layer: the full list, drawn first so the accent layer paints over
        // it.
        LineGraphWidget(
            modifier = Modifier.fillMaxSize(),
            valueList = speedList,
            xMin = 0f,
            xMax = speedList.size.toFloat(),
            yMin = speedList.minOrNull()?.toFloat(),
            yMax = speedList.maxOrNull()?.toFloat(),
            color = colorResource(R.color.log_playback_speed_graph_bg_color).toRgbColorInt()
        )
        // take keeps the first currentIndex points. The default of 0 gives an empty line, and an
        // index past the end gives the whole list. xMax stays at the full list size, so with 9
        // points and currentIndex 3 the accent covers only the first third of the x range.
        LineGraphWidget(
            modifier = Modifier.fillMaxSize(),
            valueList = speedList.take(currentIndex),
            xMin = 0f,
            xMax = speedList.size.toFloat(),
            yMin = speedList.minOrNull()?.toFloat(),
            yMax = speedList.maxOrNull()?.toFloat(),
            color = colorResource(R.color.log_playback_accent).toRgbColorInt()
        )
    }
}

/**
 * No currentIndex is passed, so only the background line has points.
 */
@Preview(showBackground = true, locale = "ja")
@Composable
fun PreviewLogPlaybackSpeedGraphWidget() {
    LogPlaybackSpeedGraphWidget(
        speedList = listOf(40, 90, 30, 50, 60, 20, 30, 50, 10)
    )
}
