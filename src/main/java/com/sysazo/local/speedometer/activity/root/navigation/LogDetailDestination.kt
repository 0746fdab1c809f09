package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailScreen
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel

@Composable
internal fun LogDetailDestination(
    navBackStackEntry: NavBackStackEntry,
    snack: (String) -> Unit,
    navController: NavHostController,
) {
    val logDetailViewModel = hiltViewModel<LogDetailViewModel>()
    // A missing "logId" becomes an empty string and a missing flag becomes false, so setLogId
    // is always called.
    val logId = navBackStackEntry.arguments?.getString("logId") ?: ""
    val isLocalLogId = navBackStackEntry.arguments?.getBoolean("isLocalLogId") ?: false
    // This runs on every recomposition, so setLogId receives the same values again each time.
    logDetailViewModel.setLogId(logId, isLocalLogId)

    LogDetailScreen(
        viewModel = logDetailViewModel,
        editLogViewModel = hiltViewModel<EditLogViewModel>(),
        onClickPlayback = LogDetailPlaybackAction(navController),
        snack = remember(snack) { LogDetailSnackAction(snack) },
        onDismiss = LogDetailBackAction(navController)
    )
}
