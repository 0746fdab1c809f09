/*
 * Renders the log list screen by turning the view model's LiveData streams into Compose state and
 * handing them to ToolbarScreenContent, with an ad banner footer beneath it and the edit-log and
 * sync dialogs layered on top. Data flows one way from the view model into the content, while user
 * actions go back out through callbacks the caller supplies. The sync confirmation dialog's
 * visibility is a MutableState shared with the content, which sets it to open the dialog. This
 * screen then closes the dialog and chains the server sync, loading mask, snack and failure
 * dialog.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogDialog
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel

/**
 * Navigation and feedback such as snacks and the loading mask are taken as callbacks, so the
 * screen itself only calls them. showLoadingMask and hideLoadingMask are used as a pair around the
 * server sync.
 */
@Composable
fun LogListScreen(
    viewModel: LogListViewModel,
    editLogViewModel: EditLogViewModel,
    onClickItem: (logId: String, isLocalLog: Boolean) -> Unit,
    onClickThumbnail: (logId: String, isLocalLog: Boolean) -> Unit,
    onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
    showLoadingMask: (message: String) -> Unit,
    hideLoadingMask: () -> Unit,
    snack: (message: String) -> Unit
) {
    // Each observeAsState supplies an initial value until its LiveData emits, so the first frame
    // shows an empty list, zero totals, the RECENTLY term and LOADING statuses.
    val logList by viewModel.logList.observeAsState(listOf())
    val statisticsTerm by viewModel.logStatisticsTerm.observeAsState(LogStatisticsTerm.RECENTLY)
    val statisticsGraphDataList by viewModel.logStatisticsGraphDisplayDataList.observeAsState(listOf())
    val distanceMeter by viewModel.distanceMeter.observeAsState(0)
    val timeMilliSec by viewModel.timeMilliSec.observeAsState(0L)
    val maxSpeedKph by viewModel.maxSpeedKph.observeAsState(0)
    val averageSpeedKph by viewModel.averageSpeedKph.observeAsState(0)
    val statisticsSearchStatus by viewModel.statisticsSearchStatus.observeAsState(SearchStatus.LOADING)
    val logListSearchStatus by viewModel.logListSearchStatus.observeAsState(SearchStatus.LOADING)
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    val isShowSyncServerIcon by viewModel.isShowSyncServerIcon.observeAsState(initial = true)
    val isShowMemberInvite by viewModel.isShowMemberInvite.observeAsState(initial = false)
    // The state object itself is kept so it can be passed down to the content; the delegate on the
    // next line reads and writes that same value for the dialog here.
    val isShowSyncServerDialogState = remember { mutableStateOf(false) }
    var isShowSyncServerDialog by isShowSyncServerDialogState
    // Set only when the sync callback reports failure, and cleared by the failure dialog's close
    // button.
    var isShowSyncFailedDialog by remember { mutableStateOf(false) }

    // On resume the clicked log is refreshed and statistics reload for whichever term was last
    // observed, so changes made elsewhere appear when returning.
    LifecycleComposable(
        onResume = {
            viewModel.updateClickedLogIfNeed()
            viewModel.updateLogStatistics(statisticsTerm)
        }
    )

    ToolbarScreen(
        title = stringResource(R.string.log_list_title),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ToolbarScreenContent(
                viewModel = viewModel,
                statisticsSearchStatus = statisticsSearchStatus,
                statisticsTerm = statisticsTerm,
                statisticsGraphDataList = statisticsGraphDataList,
                distanceMeter = distanceMeter,
                timeMilliSec = timeMilliSec,
                maxSpeedKph = maxSpeedKph,
                averageSpeedKph = averageSpeedKph,
                logList = logList,
                isShowSyncServerIcon = isShowSyncServerIcon,
                // passed as state so the content can open the sync dialog
                isShowSyncServerDialog = isShowSyncServerDialogState,
                editLogViewModel = editLogViewModel,
                isShowMemberInvite = isShowMemberInvite,
                logListSearchStatus = logListSearchStatus,
                isShowAd = isShowAd,
                isHudMode = isHudMode,
                snack = snack,
                onClickItem = onClickItem,
                onClickThumbnail = onClickThumbnail,
                onClickWebLink = onClickWebLink,
            )
            // Placed after the content inside the Column so the banner sits beneath it, using the
            // same isShowAd and isHudMode values the content receives.
            AdBannerWidget(
                unitId = AdUnitId.LOG_LIST_FOOTER,
                isShow = isShowAd,
                isHudMode = isHudMode
            )
        }
    }

    // A delete refreshes both the selected log and the statistics, while a title edit refreshes
    // only the selected log and leaves the statistics untouched.
    EditLogDialog(
        viewModel = editLogViewModel,
        snack = snack,
        doneDelete = {
            // 現在選択中のログを更新
            viewModel.updateClickedLogIfNeed()
            viewModel.updateLogStatistics(statisticsTerm)
        },
        doneEditTitle = {
            // 現在選択中のログを更新
            viewModel.updateClickedLogIfNeed()
        }
    )

    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the onPositive or sync callbacks.
    val savingMessage = stringResource(R.string.saving_log_message)
    val saveSuccessMessage = stringResource(R.string.saved_log_message)
    SimpleMessageDialog(
        message = stringResource(R.string.not_synced_log_server_message),
        isShow = isShowSyncServerDialog,
        onPositive = {
            isShowSyncServerDialog = false
            showLoadingMask(savingMessage)
            viewModel.syncServer { isSuccess ->
                hideLoadingMask()
                // The mask is already hidden for both outcomes. On success a snack confirms the
                // save and statistics reload with the current term; otherwise the failure dialog
                // opens.
                if (isSuccess) {
                    snack(saveSuccessMessage)
                    viewModel.updateLogStatistics(statisticsTerm)
                } else {
                    isShowSyncFailedDialog = true
                }
            }
        },
        onNegative = {
            isShowSyncServerDialog = false
        }
    )

    // No onPositive is passed, so the only action is closing, which just resets the flag.
    SimpleMessageDialog(
        message = stringResource(R.string.loading_error_message),
        isShow = isShowSyncFailedDialog,
        negativeText = stringResource(R.string.close),
        onNegative = {
            isShowSyncFailedDialog = false
        }
    )
}

/**
 * Sends an analytics event with a fixed screen label as the first argument and the caller's event
 * name as the second; being internal, it is callable from elsewhere in this module.
 */
internal fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent("\u30ed\u30b0\u4e00\u89a7\u753b\u9762", eventName)
}
