/*
 * Builds a remembered edit-menu callback for a log row that saves the row's position and opens
 * editing through editLogViewModel, doing nothing at all when the log has no detail-screen
 * arguments.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel

@Composable
internal fun LogListEditMenuClick(
    viewModel: LogListViewModel,
    log: LogSummary,
    editLogViewModel: EditLogViewModel,
    logTitle: String?,
    logList: State<List<LogSummary>>,
): () -> Unit {
    return remember(viewModel, log, editLogViewModel, logTitle) {
        {
            val arguments = log.logDetailScreenArguments()
            if (arguments != null) {
                // logList is read when the click happens, not when the callback is made; a log
                // missing from the list saves -1.
                viewModel.saveClickedIndex(logList.value.indexOf(log))
                // The first argument is the log id and the second is the local flag; the title
                // prefers the log's own and falls back to logTitle.
                editLogViewModel.onClickEditMenu(
                    logId = arguments.first,
                    title = log.title ?: logTitle.orEmpty(),
                    isLocalLog = arguments.second,
                    screenName = "ログ一覧画面",
                )
            }
        }
    }
}
