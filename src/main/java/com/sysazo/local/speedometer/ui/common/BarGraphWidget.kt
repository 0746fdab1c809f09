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
import com.github.mikephil.charting.data.BarEntry
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.GraphCustomLabelFormatter
import com.sysazo.local.speedometer.ui.theme.Theme
import o4.a_2
import p4.c_2 as Description
import q4.a_2 as BarData
import q4.b_2
import r4.c_2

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
    customXAxisValueFormatter: c_2? = null,
    yAxisValueFormatter: String? = null,
    yAxisLabelFixedWidth: Float? = null,
    animateX: Boolean = false,
    animateY: Boolean = false,
) {
    // Read in composable scope; the factory lambda captures this colour once.
    val textGray = Theme.colors.textGray
    // factory runs once per view, so the flags and axis styles below keep their first-composition
    // values; update runs on every recomposition and re-applies ranges and data.
    AndroidView(
        factory = { context ->
            a_2(context).apply {
                // Bar chart display flags
                x0 = false
                y0 = true
                z0 = false
                A0 = false
                setTouchEnabled(false)
                setDragEnabled(false)

                // Only when both axes are hidden; c() is posted so it runs on the UI thread after
                // the factory has returned.
                if (!xAxisEnabled && !yAxisEnabled) {
                    t0 = true
                    post { c() }
                }
                description = Description().apply { f = "" }
                legend.a = false

                xAxis.apply {
                    C = 2
                    e = textGray.toArgb() // （X軸）ラベルテキストカラー
                    r = xAxisEnabled
                    a = xAxisEnabled
                    p = isShowXAxisLines // （X軸）Grid Lineを描くか
                }

                with(axisLeft) {
                    e = textGray.toArgb() // （Y軸）ラベルテキストカラー
                    r = yAxisEnabled
                    a = yAxisEnabled
                    if (yAxisValueFormatter != null) {
                        // （Y軸）数値表示用フォーマッター
                        f = BarGraphValueFormatter(yAxisValueFormatter)
                    }
                    if (yAxisLabelFixedWidth != null) {
                        I = yAxisLabelFixedWidth // （Y軸）メモリ幅を固定する
                        H = yAxisLabelFixedWidth // （Y軸）メモリ幅を固定する
                    }
                    p = isShowYAxisLines // （Y軸）Grid Lineを描くか
                }

                // グラフ右側
                with(axisRight) {
                    r = false
                    a = false
                }
            }
        },
        modifier = modifier,
        update = { barChart ->
            barChart.xAxis.apply {
                // Bars are placed at x = index (0, 1, 2, …), so xMin and xMax are in index units.
                xMin?.let { e(it) }
                xMax?.let { d(it) }
                if (xAxisLabelCount != null) {
                    // （X軸）表示ラベル数
                    f(xAxisLabelCount)
                }
                if (customXAxisValueFormatter != null) {
                    // （X軸）カスタマイズ可能な文字列表現用フォーマッター。
                    f = customXAxisValueFormatter
                }
            }

            barChart.axisLeft.apply {
                // yMax wins over the data; otherwise the top comes from the largest value via
                // graphMaxValue, and an empty valueList leaves the axis top unset.
                yMin?.let { e(it) }
                (yMax ?: valueList.maxOrNull()?.let { graphMaxValue(it) })?.let { d(it) }
                if (yAxisLabelCount != null) {
                    // （Y軸）表示ラベル数
                    f(yAxisLabelCount)
                }
            }

            // Draw
            barChart.data = b_2(valueList.mapIndexed { index, value -> BarEntry(index.toFloat(), value) })
                .also {
                    // In the chain after this set is built, g() runs while j is 0.85 and j becomes
                    // 0.5 only afterwards; keep that order.
                    it.u = 1
                    it.v = Color.rgb(215, 215, 215)
                    it.w = Color.BLACK
                    it.x = 120
                    it.y = arrayOf("Stack")
                    it.t = Color.rgb(0, 0, 0)
                    // Falls back to the altitude graph line colour when no color is passed.
                    it.h(color ?: ContextCompat.getColor(barChart.context, R.color.altitude_graph_line))
                }
                .run(::mutableListOf)
                .run(::BarData)
                .also { it.j = 0.85f }
                .also { it.g() }
                .also { it.j = 0.5f }
            if (animateX) barChart.a()
            if (animateY) barChart.b()
            barChart.invalidate()
        }
    )
}

/**
 * Values below 100 are returned unchanged; larger ones pick a scale of 100, 1,000 or 10,000 by
 * magnitude.
 */
private fun graphMaxValue(value: Float): Float {
    // スケールを一律せず柔軟に
    val roundScale = when {
        value >= 10000f -> 10_000
        value >= 1000f -> 1_000
        value >= 100f -> 100
        else -> return value
    }
    return value / roundScale * roundScale
}

@Composable
@Suppress("UnusedPrivateMember")
private fun PreviewBarGraphWidget() {
    // Eight bars from 20 to 90, all under the preview's fixed yMax of 100.
    val values = (1..8).map { (it * 10) + 10 }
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
