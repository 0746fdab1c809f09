/*
 * Composes the web-view destination: it gets a WebViewViewModel and a BillingViewModel from Hilt
 * and reads four arguments from it.a(). It then passes them to WebViewScreen along with the
 * loading-mask and snackbar callbacks and three navigation actions, all bound to navController.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.screen.webview.WebViewScreen
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel
import s2.E_2
import s2.l_2

internal class WebViewScreenContent(
    private val showLoadingMask: (String) -> Unit,
    private val hideLoadingMask: () -> Unit,
    private val snack: (String) -> Unit,
    private val navController: E_2,
) {
    @Composable
    operator fun invoke(it: l_2) {
        val webViewModel: WebViewViewModel = hiltViewModel()
        val billingViewModel: BillingViewModel = hiltViewModel()
        // If it.a() returns null, the URL and title become empty, isShowToolbar defaults to true
        // and isForceRejectAdBanner to false. The two forwarders are remembered keyed on their
        // callbacks, while the navigation actions are rebuilt on every recomposition.
        WebViewScreen(
            webViewModel,
            billingViewModel,
            it.a()?.getString("encodedUrl").orEmpty(),
            it.a()?.getString("title").orEmpty(),
            remember(showLoadingMask) { ShowLoadingMaskForwarder(showLoadingMask) },
            hideLoadingMask,
            it.a()?.getBoolean(
                "isShowToolbar",
            ) ?: true,
            it.a()?.getBoolean(
                "isForceRejectAdBanner",
            ) ?: false,
            remember(snack) { WebViewSnackbarForwarder(snack) },
            NavigateBackFromWebView(navController),
            NavigateToDestination(navController),
            ClearTaskQueueAction(navController),
        )
    }
}
