package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import com.sysazo.local.speedometer.ui.common.LastShowEventLazyColumn
import com.sysazo.local.speedometer.ui.common.PermanentToastWidget
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.logdetail.data.LogDetailLocalFromToAddress
import com.sysazo.local.speedometer.ui.screen.loglist.data.LogStatisticsGraphDisplayData
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogListMemberInvite
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogSummaryWidget
import com.sysazo.local.speedometer.ui.theme.Theme
import java.util.Date

/**
 * Body of the log list under the toolbar: the list (statistics header, one entry per log, footer)
 * that loads the next page when its last item shows, the loading / failed state over it, and a
 * permanent retry toast at the bottom while some log is not synced with the server.
 */
@Composable
internal fun ToolbarScreenContent(
    viewModel: LogListViewModel,
    statisticsSearchStatus: SearchStatus,
    statisticsTerm: LogStatisticsTerm,
    statisticsGraphDataList: List<LogStatisticsGraphDisplayData>,
    distanceMeter: Int,
    timeMilliSec: Long,
    maxSpeedKph: Int,
    averageSpeedKph: Int,
    logList: List<LogSummary>,
    isShowSyncServerIcon: Boolean,
    isShowSyncServerDialog: MutableState<Boolean>,
    editLogViewModel: EditLogViewModel,
    isShowMemberInvite: Boolean,
    logListSearchStatus: SearchStatus,
    isShowAd: Boolean,
    isHudMode: Boolean,
    snack: (String) -> Unit,
    onClickItem: (String, Boolean) -> Unit,
    onClickThumbnail: (String, Boolean) -> Unit,
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
) {
    // The list helpers read their values as state inside the lazy items.
    val logListState = rememberUpdatedState(logList)
    val context = LocalContext.current
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (listRef, statusRef, toastRef) = createRefs()
        LastShowEventLazyColumn(
            modifier = Modifier.constrainAs(listRef, LogListStatisticsConstraints),
            onLastItemShowed = LogListLoadMore(viewModel),
        ) {
            LogListStatisticsItem(
                statisticsSearchStatus = statisticsSearchStatus,
                statisticsTerm = statisticsTerm,
                statisticsGraphDataList = statisticsGraphDataList,
                distanceMeter = distanceMeter,
                timeMilliSec = timeMilliSec,
                maxSpeedKph = maxSpeedKph,
                averageSpeedKph = averageSpeedKph,
                viewModel = viewModel,
            )
            items(logList) { summary ->
                // With no title, a name is built from the from/to addresses; the edit menu still
                // gets this possibly null name.
                val name = summary.title ?: LogDetailLocalFromToAddress(
                    summary.fromAddress1,
                    summary.fromAddress2,
                    summary.toAddress1,
                    summary.toAddress2,
                ).createTitleString(context)
                LogSummaryWidget(
                    title = name ?: stringResource(R.string.no_title),
                    // A missing start time shows as now, and a missing time or distance as 0.
                    startTime = summary.startTime ?: Date(),
                    totalTime = summary.totalTime ?: 0L,
                    distance = summary.distance ?: 0L,
                    thumbnailUrl = summary.thumbnailUrl,
                    thumbnailBitmap = summary.thumbnailBitmap,
                    requestHeader = viewModel.requestHeader.contentsRequestHeader(context),
                    // Only logs marked unsynced (false, not null) show the icon.
                    isShowNotSyncedIcon = summary.isSynced == false && isShowSyncServerIcon,
                    onClick = LogListLogItemClick(viewModel, summary, logListState, onClickItem),
                    onClickThumbnail = LogListThumbnailClick(summary, onClickThumbnail),
                    onClickSync = LogListSyncServerClick(isShowSyncServerDialog),
                    onClickMenu = LogListEditMenuClick(viewModel, summary, editLogViewModel, name, logListState),
                )
                // The invite appears only under the first entry.
                if (isShowMemberInvite && logList.firstOrNull() === summary) {
                    LogListMemberInvite(onClickPurchase = LogListPurchaseClick(viewModel, onClickWebLink))
                }
            }
            LogListFooter(
                logList = logList,
                logListSearchStatus = logListSearchStatus,
                viewModel = viewModel,
                onClickWebLink = onClickWebLink,
                isShowAd = isShowAd,
                isHudMode = isHudMode,
            )
        }
        Box(
            modifier = Modifier.constrainAs(statusRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        ) {
            when (logListSearchStatus) {
                SearchStatus.LOADING -> CommonCircularProgressIndicator(
                    modifier = Modifier.padding(top = Theme.sizes.large),
                )
                // Nothing is drawn for FAILED; the error goes out through snack instead.
                SearchStatus.FAILED -> {
                    val message = stringResource(R.string.loading_error_message_short)
                    LaunchedEffect(logListSearchStatus) { snack(message) }
                }
                else -> Unit
            }
        }
        if (logList.any { it.isSynced == false } && isShowSyncServerIcon) {
            PermanentToastWidget(
                modifier = Modifier.constrainAs(toastRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                icon = painterResource(R.drawable.log_summary_not_synced_icon),
                message = stringResource(R.string.log_list_failed_sync_server_log),
                actionMessage = stringResource(R.string.retry),
                action = { isShowSyncServerDialog.value = true },
            )
        }
    }
}
