/*
 * Plots a list of altitude samples as a filled line chart by placing an MPAndroidChart LineChart
 * inside Compose through AndroidView. The factory builds the chart once: touch is turned off, the
 * description, legend and every axis are hidden, and the x and left-axis bounds are fixed. The
 * update block then builds one data set from altList and swaps it in as the chart's data, with
 * each sample's list index as its x value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.sysazo.local.speedometer.R

/**
 * Each sample's x value is its list index, so only indices 0 to 40 (the first 41 samples) lie
 * inside this fixed x range.
 */
private const val X_MIN = 0f
private const val X_MAX = 40f
/**
 * The left axis is pinned to this span, so altitude values below -60 or above 2400 fall outside
 * the plotted area.
 */
private const val Y_MIN = -60f
private const val Y_MAX = 2400f

@Composable
fun AltitudeGraphWidget(
    modifier: Modifier = Modifier,
    altList: List<Int>
) {
    AndroidView(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_alt_graph_width))
            .height(dimensionResource(R.dimen.speedometer_alt_graph_height)),
        factory = { context ->
            LineChart(context).apply {
                setTouchEnabled(false)
                setDragEnabled(false)
                isAutoScaleMinMaxEnabled = true
                // Queues one redraw on the view's message queue so it runs after this setup block
                // has finished.
                post { invalidate() }
                description = Description().apply {
                    // An empty text leaves no caption drawn in the corner of the chart.
                    text = ""
                }
                legend.apply {
                    isEnabled = false
                }
                xAxis.apply {
                    isEnabled = false
                    setDrawGridLines(false)
                    axisMinimum = X_MIN
                    axisMaximum = X_MAX
                }
                axisLeft.apply {
                    setDrawGridLines(false)
                    isEnabled = false
                    axisMinimum = Y_MIN
                    axisMaximum = Y_MAX
                }
                axisRight.apply {
                    setDrawGridLines(false)
                    isEnabled = false
                }
            }
        },
        update = { lineChart ->
            val list = ArrayList<Entry>()
            altList.forEachIndexed { index, alt ->
                list.add(Entry(index.toFloat(), alt.toFloat()))
            }
            val dataSetList = ArrayList<ILineDataSet>()
            val dataSet = LineDataSet(list, "").apply {
                // Hides the numeric label that would otherwise be drawn at each point.
                setDrawValues(false)
                // With filling on, the area under the line is painted with the drawable set below
                // rather than a plain colour.
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(
                    lineChart.context,
                    R.drawable.altitude_graph_background
                )
                color = ContextCompat.getColor(
                    lineChart.context,
                    R.color.altitude_graph_line
                )
            }
            dataSetList.add(dataSet)
            with(LineData(dataSetList)) {
                // Recomputes the data's min and max before it is handed to the chart, and
                // invalidate then redraws with the new data.
                notifyDataChanged()
                lineChart.data = this
                lineChart.invalidate()
            }
        }
    )
}
