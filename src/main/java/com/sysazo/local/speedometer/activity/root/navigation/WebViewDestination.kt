package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.screen.webview.WebViewScreen
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel

@Composable
internal fun WebViewDestination(
    navBackStackEntry: NavBackStackEntry,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
    snack: (String) -> Unit,
    navController: NavHostController,
) {
    // Both forwarders are remembered per callback so recomposition keeps the same instance. The
    // navigation actions are rebuilt each time.
    val webViewModel: WebViewViewModel = hiltViewModel()
    val billingViewModel: BillingViewModel = hiltViewModel()
    val arguments = navBackStackEntry.arguments
    // Without arguments, url and title become empty, the toolbar is shown, and ad banners are not
    // force-rejected.
    WebViewScreen(
        webViewModel,
        billingViewModel,
        arguments?.getString("encodedUrl").orEmpty(),
        arguments?.getString("title").orEmpty(),
        remember(showLoadingMask) { ShowLoadingMaskForwarder(showLoadingMask) },
        hideLoadingMask,
        arguments?.getBoolean("isShowToolbar") ?: true,
        arguments?.getBoolean("isForceRejectAdBanner") ?: false,
        remember(snack) { WebViewSnackbarForwarder(snack) },
        NavigateBackFromWebView(navController),
        NavigateToDestination(navController),
        ClearTaskQueueAction(navController),
    )
}
