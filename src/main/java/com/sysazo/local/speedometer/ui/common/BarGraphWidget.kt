/*
 * Shows a list of values as an MPAndroidChart bar chart inside Compose through AndroidView. The
 * factory lambda runs once per view and fixes display flags, axis visibility, grid lines, label
 * colour and left-axis formatting, so later changes to those parameters are not reapplied. The
 * update lambda runs on each recomposition: it sets axis bounds, label counts and the x formatter,
 * rebuilds the bar data, optionally animates and redraws.
 */
package com.sysazo.local.speedometer.ui.common

import android.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import kotlin.math.ceil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.GraphCustomLabelFormatter
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Duration in milliseconds for the optional x and y animations started in update.
 */
private const val ANIMATION_DURATION = 50

@Suppress("FunctionName")
@Composable
internal fun BarGraphWidget(
    modifier: Modifier = Modifier,
    valueList: List<Float>,
    xMin: Float? = null,
    xMax: Float? = null,
    yMin: Float? = null,
    yMax: Float? = null,
    color: Int? = null,
    xAxisEnabled: Boolean = false,
    yAxisEnabled: Boolean = false,
    isShowXAxisLines: Boolean = true,
    isShowYAxisLines: Boolean = true,
    xAxisLabelCount: Int? = null,
    yAxisLabelCount: Int? = null,
    customXAxisValueFormatter: ValueFormatter? = null,
    yAxisValueFormatter: String? = null,
    yAxisLabelFixedWidth: Float? = null,
    animateX: Boolean = false,
    animateY: Boolean = false,
) {
    // Read in the composable body and captured by the factory lambda, where it is converted to
    // ARGB for both axes' label text.
    val textGray = Theme.colors.textGray
    AndroidView(
        factory = { context ->
            BarChart(context).apply {
                // Bar chart display flags
                isHighlightFullBarEnabled = false
                setDrawValueAboveBar(true)
                setDrawBarShadow(false)
                setFitBars(false)
                setTouchEnabled(false)
                setDragEnabled(false)

                // Only when both axes are hidden: without any axis the chart fills the whole view.
                if (!xAxisEnabled && !yAxisEnabled) {
                    setViewPortOffsets(0f, 0f, 0f, 0f)
                }
                description = Description().apply { text = "" }
                legend.isEnabled = false

                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    textColor = textGray.toArgb() // （X軸）ラベルテキストカラー
                    setDrawLabels(xAxisEnabled)
                    isEnabled = xAxisEnabled
                    setDrawGridLines(isShowXAxisLines) // （X軸）Grid Lineを描くか
                }

                with(axisLeft) {
                    textColor = textGray.toArgb() // （Y軸）ラベルテキストカラー
                    setDrawLabels(yAxisEnabled)
                    isEnabled = yAxisEnabled
                    // Without a pattern the left axis keeps the library's default formatter.
                    if (yAxisValueFormatter != null) {
                        // （Y軸）数値表示用フォーマッター
                        valueFormatter = BarGraphValueFormatter(yAxisValueFormatter)
                    }
                    // Equal minimum and maximum widths keep the left label area at exactly this
                    // width whatever the length of the label text.
                    if (yAxisLabelFixedWidth != null) {
                        minWidth = yAxisLabelFixedWidth // （Y軸）メモリ幅を固定する
                        maxWidth = yAxisLabelFixedWidth // （Y軸）メモリ幅を固定する
                    }
                    setDrawGridLines(isShowYAxisLines) // （Y軸）Grid Lineを描くか
                }

                // グラフ右側
                with(axisRight) {
                    setDrawLabels(false)
                    isEnabled = false
                }
            }
        },
        modifier = modifier,
        update = { barChart ->
            barChart.xAxis.apply {
                // A null bound leaves the axis bound as it is, and nothing resets it, so a value
                // set by an earlier update stays in effect.
                xMin?.let { axisMinimum = it }
                xMax?.let { axisMaximum = it }
                if (xAxisLabelCount != null) {
                    // （X軸）表示ラベル数
                    setLabelCount(xAxisLabelCount)
                }
                if (customXAxisValueFormatter != null) {
                    // （X軸）カスタマイズ可能な文字列表現用フォーマッター。
                    valueFormatter = customXAxisValueFormatter
                }
            }

            barChart.axisLeft.apply {
                // The bottom is set only when yMin is given. For the top, an explicit yMax wins;
                // otherwise the largest value is rounded up by graphMaxValue, so a maximum of 1234
                // gives 2000. An empty list gives no maximum and leaves the axis top untouched.
                yMin?.let { axisMinimum = it }
                (yMax ?: valueList.maxOrNull()?.let { graphMaxValue(it) })?.let { axisMaximum = it }
                if (yAxisLabelCount != null) {
                    // （Y軸）表示ラベル数
                    setLabelCount(yAxisLabelCount)
                }
            }

            // Draw
            barChart.data = BarDataSet(valueList.mapIndexed { index, value -> BarEntry(index.toFloat(), value) }, "")
                .also {
                    // Bars come from valueList with each value's index as its x, so eight values
                    // sit at x 0 to 7 in one unlabeled data set; without a color argument they use
                    // the altitude_graph_line colour resource.
                    it.color = color ?: ContextCompat.getColor(barChart.context, R.color.altitude_graph_line)
                }
                .let { mutableListOf(it) }
                .run(::BarData)
                // The data's bounds are computed at the default width of 0.85; bars are then
                // drawn at 0.5.
                .also { it.barWidth = 0.5f }
            if (animateX) barChart.animateX(ANIMATION_DURATION)
            if (animateY) barChart.animateY(ANIMATION_DURATION)
            barChart.invalidate()
        }
    )
}

/**
 * Rounds a maximum up to the next multiple of 10000, 1000 or 100, chosen by its size: 1234 gives
 * 2000, 250 gives 300 and 10001 gives 20000, while a value already on a multiple, such as 300,
 * stays as it is. Values below 100, such as 85, are returned unchanged.
 */
private fun graphMaxValue(value: Float): Float {
    // スケールを一律せず柔軟に
    val roundScale = when {
        value >= 10000f -> 10_000
        value >= 1000f -> 1_000
        value >= 100f -> 100
        else -> return value
    }
    return ceil(value / roundScale) * roundScale
}

@Composable
@Suppress("UnusedPrivateMember")
private fun PreviewBarGraphWidget() {
    // Produces 20 to 90 in steps of 10 for eight bars, all under the preview's fixed yMax of 100.
    val values = (1..8).map { (it * 10) + 10 }
    // A fixed yMin of 0 and yMax of 100 bypass graphMaxValue; the x labels are one copy of the
    // MONTHLY unit string with argument 1 for each of the eight values.
    BarGraphWidget(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.log_statistics_graph_height)),
        valueList = values.map { it.toFloat() },
        xMin = null,
        xMax = null,
        yMin = 0f,
        yMax = 100f,
        color = null,
        xAxisEnabled = true,
        yAxisEnabled = true,
        isShowXAxisLines = false,
        isShowYAxisLines = false,
        xAxisLabelCount = values.size,
        yAxisLabelCount = 5,
        customXAxisValueFormatter = values.map { stringResource(id = LogStatisticsTerm.MONTHLY.unitResId, 1) }.run(::GraphCustomLabelFormatter),
        yAxisValueFormatter = null,
        yAxisLabelFixedWidth = null,
        animateX = false,
        animateY = false,
    )
}
