/*
 * Draws one filled line of integer values inside Compose by hosting an MPAndroidChart LineChart
 * through AndroidView. The factory builds the chart once with fixed styling: no touch, no legend
 * or description text, the x axis at the bottom, only the left y axis, and label colors from the
 * theme. The update block reapplies the axis ranges and label counts, rebuilds the entries from
 * the list, replaces the chart data, optionally animates, and redraws. When no yMax is passed,
 * graphMaxValue rounds the largest value up to set the top of the y axis.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.GraphCustomLabelFormatter
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.math.roundToInt

/**
 * Duration in milliseconds for animateX and animateY. It runs again on every pass of the update
 * block that has an animate flag set.
 */
private const val ANIMATION_DURATION = 50

/**
 * Each list index becomes the x position of its value. Null range or count parameters leave the
 * chart's own setting in place. color is an ARGB int that tints both the line and its fill.
 * yAxisValueFormatter is a format pattern that receives the y value rounded to an Int.
 */
@Composable
fun LineGraphWidget(
    modifier: Modifier = Modifier,
    valueList: List<Int>,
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
    animateY: Boolean = false
) {
    val labelTextColor = Theme.colors.textGray
    // The factory runs once to create the view. The update lambda runs after that and again
    // whenever recomposition changes the inputs it reads.
    AndroidView(
        factory = { context ->
            LineChart(context).apply {
                // The chart is display only, so touches and drags are ignored.
                setTouchEnabled(false)
                setDragEnabled(false)
                if (!xAxisEnabled && !yAxisEnabled) {
                    // Without any axis the chart fills the whole view
                    setViewPortOffsets(0f, 0f, 0f, 0f)
                }
                // An empty text hides the description label that is otherwise drawn in the corner.
                description = Description().apply {
                    text = ""
                }
                legend.isEnabled = false
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    textColor = labelTextColor.toArgb()
                    setDrawLabels(xAxisEnabled)
                    isEnabled = xAxisEnabled
                    setDrawGridLines(isShowXAxisLines)
                }
                axisLeft.apply {
                    textColor = labelTextColor.toArgb()
                    setDrawLabels(yAxisEnabled)
                    isEnabled = yAxisEnabled
                    if (yAxisValueFormatter != null) {
                        valueFormatter = object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // value is rounded first, so the pattern needs an integer
                                // placeholder. For example, "%d%%" turns 42.6 into "43%", while a
                                // %f placeholder would throw IllegalFormatConversionException.
                                return String.format(yAxisValueFormatter, value.roundToInt())
                            }
                        }
                    }
                    // Equal min and max widths fix the y label column, so the plot area does not
                    // shift as label lengths change.
                    yAxisLabelFixedWidth?.let {
                        minWidth = it
                        maxWidth = it
                    }
                    setDrawGridLines(isShowYAxisLines)
                }
                axisRight.apply {
                    setDrawLabels(false)
                    isEnabled = false
                }
            }
        },
        modifier = modifier,
        update = { lineChart ->
            with(lineChart.xAxis) {
                // Nothing resets these settings, so a value set by an earlier update stays when
                // the parameter later becomes null.
                xMin?.let { axisMinimum = it }
                xMax?.let { axisMaximum = it }
                xAxisLabelCount?.let {
                    // With force set to true, the labels are spaced evenly from min to max. For
                    // example, 5 labels on 0..100 fall at 0, 25, 50, 75 and 100.
                    setLabelCount(it, true)
                }
                customXAxisValueFormatter?.let { valueFormatter = it }
            }
            with(lineChart.axisLeft) {
                // An explicit yMax wins. Otherwise [120, 450] gives a top of 500, and an empty
                // list leaves the maximum unchanged.
                yMin?.let { axisMinimum = it }
                (yMax ?: valueList.maxOrNull()?.graphMaxValue()?.toFloat())?.let { axisMaximum = it }
                yAxisLabelCount?.let {
                    setLabelCount(it, true)
                }
            }
            val entries = ArrayList<Entry>()
            for ((index, value) in valueList.withIndex()) {
                // Points are one x unit apart: [80, 35] gives (0, 80) and (1, 35).
                entries.add(Entry(index.toFloat(), value.toFloat()))
            }
            val dataSets = ArrayList<ILineDataSet>()
            val dataSet = LineDataSet(entries, "").apply {
                setDrawHorizontalHighlightIndicator(false)
                setDrawFilled(true)
                // mutate gives this chart its own drawable state, so the tint does not carry over
                // to other uses of the same resource.
                val drawable = ContextCompat.getDrawable(
                    lineChart.context,
                    R.drawable.altitude_graph_background
                )?.mutate()?.apply {
                    if (color != null) {
                        setTint(color)
                    }
                }
                fillDrawable = drawable
                // The line uses the same color as the fill tint when one is given, otherwise the
                // resource color.
                setColor(
                    color
                        ?: ContextCompat.getColor(lineChart.context, R.color.altitude_graph_line)
                )
            }
            dataSets.add(dataSet)
            val data = LineData(dataSets).apply { setDrawValues(false) }
            lineChart.data = data
            if (animateX) {
                lineChart.animateX(ANIMATION_DURATION)
            }
            if (animateY) {
                lineChart.animateY(ANIMATION_DURATION)
            }
            lineChart.invalidate()
        }
    )
}

@Preview
@Composable
private fun PreviewLineGraphWidget() {
    // The sample values stay inside the 0..100 y range the preview sets.
    val valueList = listOf(80, 35, 40, 10, 60, 50, 80, 90)
    LineGraphWidget(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.log_statistics_graph_height)),
        valueList = valueList,
        yMin = 0f,
        yMax = 100f,
        xAxisEnabled = true,
        yAxisEnabled = true,
        isShowXAxisLines = false,
        isShowYAxisLines = false,
        xAxisLabelCount = valueList.size,
        yAxisLabelCount = 5,
        customXAxisValueFormatter = GraphCustomLabelFormatter(
            valueList.map {
                // Every x label is the same string: the monthly unit formatted with 1.
                stringResource(
                    LogStatisticsTerm.MONTHLY.unitResId,
                    1
                )
            }
        )
    )
}

// Rounds the value up to the next step of its hundreds, thousands or ten-thousands scale
private fun Int.graphMaxValue() = when {
    // Values below 100 pass through unchanged, negatives included. Others rise to the next step
    // at that scale, e.g. 450 -> 500, 1_234 -> 2_000, 45_600 -> 50_000, so the axis top never
    // falls below the largest value.
    this < 100 -> this
    // Exact multiples stay the same: 100 gives 199 / 100 * 100 = 100.
    this < 1_000 -> (this + 99) / 100 * 100
    // 9_999 gives 10_998 / 1_000 * 1_000 = 10_000.
    this < 10_000 -> (this + 999) / 1_000 * 1_000
    else -> (this + 9_999) / 10_000 * 10_000
}
