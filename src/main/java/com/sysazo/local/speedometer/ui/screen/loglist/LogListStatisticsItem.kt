package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.log.LogStatisticsGraphData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogStatisticsWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Adds one list item with the statistics widget and a divider. The states are passed in unread and
 * read inside the item content.
 */
internal fun LazyListScope.LogListStatisticsItem(
    statisticsSearchStatus: State<SearchStatus?>,
    statisticsTerm: State<LogStatisticsTerm?>,
    statisticsGraphDataList: State<List<LogStatisticsGraphData>>,
    distanceMeter: State<Double>,
    timeMilliSec: State<Long>,
    maxSpeedKph: State<Double?>,
    averageSpeedKph: State<Double?>,
    viewModel: LogListViewModel,
) {
    item {
        LogStatisticsWidget(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Theme.sizes.small),
            statisticsSearchStatus = statisticsSearchStatus.value,
            statisticsTerm = statisticsTerm.value,
            statisticsGraphDataList = statisticsGraphDataList.value,
            distanceMeter = distanceMeter.value,
            timeMilliSec = timeMilliSec.value,
            maxSpeedKph = maxSpeedKph.value,
            averageSpeedKph = averageSpeedKph.value,
            onTermChanged = LogListUpdateStatistics(
                viewModel = viewModel,
            ),
        )
        // Placed in the same item as the widget, so the two scroll as one entry.
        HorizontalDivider(modifier = Modifier.padding(bottom = Theme.sizes.small))
    }
}
