package com.sysazo.local.speedometer.ui.screen.loglist.widget

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.GraphCustomLabelFormatter
import com.sysazo.local.speedometer.ui.common.BarGraphWidget
import com.sysazo.local.speedometer.ui.screen.loglist.data.LogStatisticsGraphDisplayData
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Bar graph of the distance (km) per day, month or year of the chosen term. Each bar is labelled
 * with the term's unit format: "month/day" when the entry has an additional label (the month of a
 * RECENTLY day), otherwise the month or the year alone.
 */
@Composable
fun LogStatisticsGraphWidget(
    modifier: Modifier = Modifier,
    statisticsList: List<LogStatisticsGraphDisplayData>?,
    term: LogStatisticsTerm,
) {
    val context = LocalContext.current
    val list = statisticsList.orEmpty()
    val labels = list.map { data ->
        data.additionalLabel?.let { context.getString(term.unitResId, it, data.label) }
            // Just after a switch to RECENTLY the list still holds the old term's zeroed bars, which
            // have no month for "month/day": they keep their own number until the new bars come.
            ?: if (term == LogStatisticsTerm.RECENTLY) data.label.toString() else context.getString(term.unitResId, data.label)
    }
    BarGraphWidget(
        modifier = modifier.height(dimensionResource(R.dimen.log_statistics_graph_height)),
        valueList = list.map { it.distanceKm },
        yMin = 0f,
        color = Theme.colors.accent.toArgb(),
        xAxisEnabled = true,
        yAxisEnabled = true,
        isShowXAxisLines = false,
        customXAxisValueFormatter = GraphCustomLabelFormatter(labels),
        yAxisValueFormatter = Y_AXIS_FORMAT,
        animateY = true,
    )
}

private const val Y_AXIS_FORMAT = "%d km"
