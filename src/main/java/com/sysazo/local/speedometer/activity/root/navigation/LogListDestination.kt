/*
 * Composes the log list screen. It resolves the list and edit-log view models through Hilt and
 * wraps navController in adapters for item, thumbnail and web link clicks. It then passes those
 * adapters, with the loading-mask and snack callbacks, to LogListScreen.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.loglist.LogListScreen
import com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel

@Composable
internal fun LogListDestination(
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
    snack: (String) -> Unit,
    navController: NavHostController
) {
    // Resolve both view models from the current ViewModelStoreOwner
    val logListViewModel: LogListViewModel = hiltViewModel()
    val editLogViewModel: EditLogViewModel = hiltViewModel()
    // These three adapters are not wrapped in remember, so each recomposition builds them again;
    // each one holds only navController.
    val navigateToLogDetail = LogDetailNavigation(navController)
    val navigateToLogPlayback = LogPlaybackNavigation(navController)
    val navigateToWebView = WebViewNavigation(navController)
    // Remember each adapter until its callback changes
    val showLoadingMaskAdapter = remember(showLoadingMask) { ShowLoadingMaskAdapter(showLoadingMask) }
    // Keyed on snack, so a new adapter is made only when the caller passes a different callback
    // instance.
    val snackAdapter = remember(snack) { SnackAdapter(snack) }
    // hideLoadingMask has no adapter and goes to the screen as given.
    LogListScreen(
        viewModel = logListViewModel,
        editLogViewModel = editLogViewModel,
        onClickItem = navigateToLogDetail,
        onClickThumbnail = navigateToLogPlayback,
        onClickWebLink = navigateToWebView,
        showLoadingMask = showLoadingMaskAdapter,
        hideLoadingMask = hideLoadingMask,
        snack = snackAdapter,
    )
}
