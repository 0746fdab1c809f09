/*
 * Shows a web page with an optional toolbar above it and an ad banner below it, and can attach a
 * billing flow to the same WebView. WebViewWidget hands back its WebView through onPrepared, and
 * that instance is kept in remembered state. The toolbar's back button and the billing flow's
 * showUrl both act on that instance. HUD mode and ad visibility come from the view model's
 * LiveData, and both start as false before the first value arrives.
 */
package com.sysazo.local.speedometer.ui.screen.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ui.billing.BillingComposable
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.ToolbarScreen

@Composable
fun WebViewScreen(
    viewModel: WebViewViewModel,
    billingViewModel: BillingViewModel? = null,
    url: String,
    title: String? = "",
    showLoadingMask: (String) -> Unit = {},
    hideLoadingMask: () -> Unit = {},
    isShowToolbar: Boolean = true,
    isForceRejectAdBanner: Boolean = false,
    snack: (String) -> Unit,
    onDismiss: (() -> Unit)? = null,
    onRequestNavigate: (String) -> Unit = {},
    onRequestBackstackToTop: () -> Unit = {},
) {
    // Remembered without keys, so a new title argument passed on recomposition does not replace
    // the value already held here.
    var webViewTitle by remember { mutableStateOf(title) }
    // Stays null until onPrepared fires, so any back press or showUrl call made before then does
    // nothing to the page.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Called again on every recomposition, using the current Context.
    val requestHeader = viewModel.requestHeader.contentsRequestHeader(LocalContext.current)
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)

    // Billing is composed only when a billing view model is supplied, and its URLs open in the
    // same WebView as the page.
    billingViewModel?.let {
        BillingComposable(
            viewModel = it,
            showUrl = { url ->
                webView?.loadUrl(url)
            },
            snack = { message -> snack(message) },
            showLoadingMask = { message -> showLoadingMask(message) },
            hideLoadingMask = hideLoadingMask,
            backToTop = onRequestBackstackToTop,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        when {
            isShowToolbar -> {
                // The toolbar gets weight 1f, so it fills the space above the ad banner and the
                // WebView sits in its content slot.
                ToolbarScreen(
                    Modifier.weight(1f),
                    webViewTitle,
                    leftButton = ToolbarButton(
                        painterResource(R.drawable.arrow_back),
                        action = {
                            // Go back in the page history, unless the error page is shown
                            if (webView?.canGoBack() == true && webView?.url != "file:///android_asset/404.html") {
                                // Going back in history is used only while there is history to go
                                // back to.
                                webView?.goBack()
                            } else {
                                // With no history, or while the bundled 404 page is shown, the
                                // screen is dismissed instead, and a null onDismiss makes the
                                // press do nothing.
                                onDismiss?.invoke()
                            }
                        },
                    ),
                ) {
                    WebViewWidget(
                        modifier = Modifier.fillMaxSize(),
                        requestHeaderMap = requestHeader,
                        url = url,
                        isHudMode = isHudMode,
                        onPrepared = { webView = it },
                        onLoadFinished = { view, _ ->
                            if (webViewTitle.isNullOrEmpty()) {
                                // A caller-given title is never replaced. If the page has no
                                // title, the result is an empty string, so the check runs again on
                                // the next load.
                                webViewTitle = view?.title.orEmpty()
                            }
                        },
                        onRequestNavigate = onRequestNavigate,
                        onDismiss = onDismiss,
                    )
                }
            }

            else -> WebViewWidget(
                modifier = Modifier.weight(1f),
                requestHeaderMap = requestHeader,
                url = url,
                isHudMode = isHudMode,
                onPrepared = { webView = it },
                onLoadFinished = { view, _ ->
                    if (webViewTitle.isNullOrEmpty()) {
                        // The same title rule applies here, and the title is still tracked even
                        // though no toolbar shows it.
                        webViewTitle = view?.title.orEmpty()
                    }
                },
                onRequestNavigate = onRequestNavigate,
                onDismiss = onDismiss,
            )
        }
        // The banner is hidden whenever ads are force-rejected; for example, isShowAd true with
        // isForceRejectAdBanner true gives false.
        AdBannerWidget(
            unitId = AdUnitId.WEB_VIEW_FOOTER,
            isShow = isShowAd && !isForceRejectAdBanner,
            isHudMode = isHudMode,
        )
    }
}
