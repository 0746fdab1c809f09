/*
 * Contributes the statistics section to a lazy list. The caller supplies totals that are already
 * computed, along with the chosen term, and they pass to LogStatisticsWidget unchanged. When the
 * user picks another term, the widget calls the LogListUpdateStatistics callback, which forwards
 * the term to viewModel.updateLogStatistics. The new figures reach this function only through the
 * caller's next recomposition.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.screen.loglist.data.LogStatisticsGraphDisplayData
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogStatisticsWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Adds one list item with the statistics widget and a divider.
 */
internal fun LazyListScope.LogListStatisticsItem(
    statisticsSearchStatus: SearchStatus,
    statisticsTerm: LogStatisticsTerm,
    statisticsGraphDataList: List<LogStatisticsGraphDisplayData>,
    distanceMeter: Int,
    timeMilliSec: Long,
    maxSpeedKph: Int,
    averageSpeedKph: Int,
    viewModel: LogListViewModel,
) {
    // The widget and the divider share one item, so the list scrolls them as a single entry.
    item {
        // Bottom padding here and on the divider leaves a small gap under each before the next
        // item.
        LogStatisticsWidget(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Theme.sizes.small),
            searchStatus = statisticsSearchStatus,
            statisticsTerm = statisticsTerm,
            statisticsList = statisticsGraphDataList,
            distanceMeter = distanceMeter,
            timeMilliSec = timeMilliSec,
            maxSpeedKph = maxSpeedKph,
            averageSpeedKph = averageSpeedKph,
            onChangeStatisticsTerm = LogListUpdateStatistics(
                viewModel = viewModel,
            ),
        )
        HorizontalDivider(modifier = Modifier.padding(bottom = Theme.sizes.small))
    }
}
