/*
 * Composes the playback screen. It reads logId and isLocalLogId from the back stack entry's
 * arguments and hands them to the view model, then renders the screen with a back action that pops
 * the stack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackScreen
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel

@Composable
internal fun LogPlaybackDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavHostController
) {
    // Resolve the view model from the current ViewModelStoreOwner
    val viewModel: LogPlaybackViewModel = hiltViewModel()
    // Runs on every recomposition; a null arguments bundle gives an empty id and false.
    viewModel.setLogId(
        logId = navBackStackEntry.arguments?.getString("logId") ?: "",
        isLocalLog = navBackStackEntry.arguments?.getBoolean("isLocalLogId") ?: false
    )
    LogPlaybackScreen(
        viewModel = viewModel,
        navigateUp = LogPlaybackBackAction(navController),
    )
}
