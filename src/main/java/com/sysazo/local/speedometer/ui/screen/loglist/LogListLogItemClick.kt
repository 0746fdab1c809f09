/*
 * Builds a remembered tap callback for a log row. It saves the row's position, opens the detail
 * screen through onClickItem with the log's id and local flag, and logs an event.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.sysazo.local.data.log.LogSummary

@Composable
internal fun LogListLogItemClick(
    viewModel: LogListViewModel,
    log: LogSummary,
    logList: State<List<LogSummary>>,
    onClickItem: (String, Boolean) -> Unit,
): () -> Unit {
    return remember(viewModel, log, logList, onClickItem) {
        {
            // This runs before the argument check, so the index is saved even when no navigation
            // follows.
            viewModel.saveClickedIndex(logList.value.indexOf(log))
            val logDetailScreenArguments = log.logDetailScreenArguments()
            if (logDetailScreenArguments != null) {
                onClickItem(
                    logDetailScreenArguments.first,
                    logDetailScreenArguments.second,
                )
            }
            // This sits outside the if, so every tap is logged.
            logEvent("ログ詳細タップ")
        }
    }
}
