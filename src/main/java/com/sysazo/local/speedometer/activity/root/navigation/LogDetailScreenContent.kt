/*
 * Composes the log detail screen from navigation arguments. It reads a log id and a local-log flag
 * from the entry and hands both to a Hilt-provided LogDetailViewModel before building the screen.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailScreen
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel
import s2.E_2
import s2.l_2

internal class LogDetailScreenContent(private val snack: (String) -> Unit, private val navController: E_2,) {
    @Composable
    operator fun invoke(it: l_2) {
        val logDetailViewModel = hiltViewModel<LogDetailViewModel>()
        // When a() yields null, logId falls back to an empty string and isLocalLogId falls back to
        // false.
        val logId = it.a()?.getString("logId") ?: ""
        val isLocalLogId = it.a()?.getBoolean("isLocalLogId") ?: false
        logDetailViewModel.setLogId(logId, isLocalLogId)

        // Back and close both call navController.k(). The message lambda is remembered and rebuilt
        // only when snack changes.
        LogDetailScreen(
            viewModel = logDetailViewModel,
            editLogViewModel = hiltViewModel<EditLogViewModel>(),
            onClickBack = { navController.k() },
            onShowMessage = remember(snack) { { snack(it) } },
            onClose = { navController.k() }
        )
    }
}
