package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.debug.DebugScreen
import com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel

/**
 * Builds the debug screen; the back stack entry's arguments are never read here.
 */
@Composable
internal fun DebugDestination(
    navController: NavHostController
) {
    // Resolve the view model from the current ViewModelStoreOwner
    val viewModel: DebugViewModel = hiltViewModel()
    DebugScreen(
        viewModel = viewModel,
        onClickLogDetail = NavigateToLogDetail(navController),
        onClickWebView = NavigateToWebViewWithToolbar(navController),
        onClickBack = NavigateBackAction(navController),
    )
}
