/*
 * Shows a statistics panel for logs: a term tab bar, a row of four summary values and a graph,
 * with a loading spinner or error message drawn over them depending on the search status. Data
 * flows one way. A tab tap is reported through onChangeStatisticsTerm, and the caller is expected
 * to pass back a new term, list and totals. Changed numeric totals then animate from their
 * previous values.
 */
package com.sysazo.local.speedometer.ui.screen.loglist.widget

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewFontScale
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.Time
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.screen.loglist.data.LogStatisticsGraphDisplayData
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlin.math.roundToInt

/**
 * Every statistic defaults to zero and the list to empty, so callers can render the frame before
 * data arrives. statisticsList may be null and is handed unchanged to the graph.
 */
@Composable
fun LogStatisticsWidget(
    modifier: Modifier = Modifier,
    searchStatus: SearchStatus,
    statisticsTerm: LogStatisticsTerm,
    statisticsList: List<LogStatisticsGraphDisplayData>? = emptyList(),
    distanceMeter: Int = 0,
    timeMilliSec: Long = 0L,
    maxSpeedKph: Int = 0,
    averageSpeedKph: Int = 0,
    onChangeStatisticsTerm: (LogStatisticsTerm) -> Unit,
) {
    // Wraps the total duration so it can be split into hour, minute and second parts and formatted
    // as text.
    val time = Time(timeMilliSec)
    // Converts meters to whole kilometers with float division and rounding, e.g. 1499 m becomes
    // 1.499 and then 1, while 1500 m becomes 1.5 and then 2.
    val animatedTotalDistanceKm by animateIntAsState((distanceMeter / 1000f).roundToInt())
    val animatedHours by animateIntAsState(time.hours())
    val animatedMinutes by animateIntAsState(time.minutes())
    val animatedSeconds by animateIntAsState(time.seconds())
    // animateIntAsState restarts from the currently shown value whenever the target changes, so
    // switching terms makes the speeds count toward the new figures.
    val animatedMaxSpeed by animateIntAsState(maxSpeedKph)
    val animatedAverageSpeed by animateIntAsState(averageSpeedKph)

    // The Box centers its children and stacks later ones on top, which lets the status overlay
    // below sit over the middle of the statistics.
    Box(
        modifier = modifier
            .padding(top = Theme.sizes.medium),
        contentAlignment = Alignment.Center,
    ) {
        Column {
            LogStatisticsTermTabBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.sizes.medium),
                selectedTerm = statisticsTerm,
                onTabSelected = { onChangeStatisticsTerm(it) },
            )
            // The row height comes from a dimension resource, and each of the four entries has
            // weight 1f, so they split the width equally.
            Row(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.log_summary_height))
                    .padding(
                        start = Theme.sizes.small,
                        top = Theme.sizes.medium,
                        end = Theme.sizes.small,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LogSummarySimpleValueWidget(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.log_list_statistics_total_distance),
                    value = stringResource(R.string.kilometer, animatedTotalDistanceKm),
                )
                // Unlike the other values, the total time is not animated; it is formatted
                // directly from the Time built above.
                LogSummarySimpleValueWidget(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.log_list_statistics_total_time),
                    value = time.displayTimeJapanese(LocalContext.current, false),
                )
                LogSummarySimpleValueWidget(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.max_speed),
                    value = stringResource(R.string.speed_kph, animatedMaxSpeed),
                )
                LogSummarySimpleValueWidget(
                    modifier = Modifier.weight(1f),
                    title = stringResource(R.string.average_speed),
                    value = stringResource(R.string.speed_kph, animatedAverageSpeed),
                )
            }
            LogStatisticsGraphWidget(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.sizes.medium),
                statisticsList = statisticsList,
                term = statisticsTerm,
            )
        }
        // Declared after the Column, so the spinner or error is drawn above the statistics, which
        // stay visible underneath. Any other status, such as SUCCESS, adds nothing.
        when (searchStatus) {
            SearchStatus.LOADING -> {
                CommonCircularProgressIndicator()
            }

            SearchStatus.FAILED -> {
                // Padding is applied after the background, so the dialog-outside color also fills
                // the padded area around the error text.
                Text(
                    text = stringResource(R.string.loading_error_message),
                    modifier = Modifier
                        .background(
                            colorResource(R.color.dialog_outside_color),
                            shape = RectangleShape,
                        )
                        .padding(Theme.sizes.medium),
                    color = Theme.colors.text,
                )
            }

            else -> {}
        }
    }
}

/**
 * Renders the widget at several font scales using the default empty list and zero totals, which
 * checks that the layout holds with empty data.
 */
@PreviewFontScale
@Composable
private fun PreviewLogSummaryWidget() {
    LogStatisticsWidget(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.sizes.small),
        searchStatus = SearchStatus.SUCCESS,
        statisticsTerm = LogStatisticsTerm.MONTHLY,
        onChangeStatisticsTerm = {},
    )
}
