/*
 * Shows a titled line graph of integer samples for the log detail screen: a gray caption sits
 * above a full-width graph whose height comes from a dimension resource and whose y-axis range is
 * derived from the data.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.LineGraphWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
@Suppress("MagicNumber")
internal fun LogDetailGraphWidget(
    modifier: Modifier = Modifier,
    title: String,
    list: List<Int>,
    color: Int? = null,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            color = Theme.colors.textGray,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.normalText,
        )

        // The y range spans the data: yMax is the largest value, or 100 when the list is empty,
        // and yMin stays 0 unless a value is negative, so [3, 8, 5] gives 0..8 and [-4, 2] gives
        // -4..2.
        LineGraphWidget(
            modifier = Modifier
                .height(dimensionResource(R.dimen.log_detail_alt_graph_height))
                .fillMaxWidth(fraction = 1.0f),
            valueList = list,
            yMax = (list.maxOrNull() ?: LOG_DETAIL_GRAPH_Y_MAX).toFloat(),
            yMin = 0f.coerceAtMost(list.minOrNull()?.toFloat() ?: 0f),
            color = color,
            yAxisEnabled = true,
            yAxisLabelFixedWidth = LOG_DETAIL_GRAPH_Y_AXIS_LABEL_WIDTH,
        )
    }
}

private const val LOG_DETAIL_GRAPH_Y_AXIS_LABEL_WIDTH = 28f
private const val LOG_DETAIL_GRAPH_Y_MAX = 100
