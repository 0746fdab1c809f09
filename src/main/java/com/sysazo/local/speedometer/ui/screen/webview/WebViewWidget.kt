/*
 * Hosts an Android WebView in Compose and passes its events back to the caller. The WebViewClient
 * shows a progress spinner from page start until finish or error, and replaces failed main-frame
 * loads with a bundled error page. It handles mailto and device links itself and lets other
 * schemes load normally. The WebView is built once in the AndroidView factory, set up by
 * onPrepared, then loaded with the given URL and headers. It is kept in state so the back handler
 * can walk its history, and in HUD mode it is mirrored both by a modifier and by a 180 degree Y
 * rotation.
 */
package com.sysazo.local.speedometer.ui.screen.webview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.sysazo.local.speedometer.deviceaction.DeviceActionAnalyzer
import com.sysazo.local.speedometer.ext.flipHorizontal
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ext.sendMail
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicator
import kotlinx.coroutines.launch

/**
 * The back handler also checks for this page, so pressing back on it closes the screen instead of
 * returning to the page that failed.
 */
const val ERROR_FILE = "file:///android_asset/404.html"

@Composable
fun WebViewWidget(
    modifier: Modifier = Modifier,
    requestHeaderMap: Map<String, String>,
    url: String,
    isHudMode: Boolean,
    onPrepared: (WebView) -> Unit,
    onLoadFinished: (WebView?, String?) -> Unit,
    onRequestNavigate: (String) -> Unit = {},
    onDismiss: (() -> Unit)? = null,
) {
    // Starts true so the spinner covers the view until the first page finishes or fails.
    val isLoading = remember { mutableStateOf(true) }
    val activity = LocalContext.current.getActivity()
    // A new client is built on each recomposition, but only the one from the first composition
    // reaches the WebView, because the factory runs once.
    val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            onLoadFinished(view, url)
            isLoading.value = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isLoading.value = true
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            // A failed favicon or sub-resource request is ignored so the page stays. A main frame
            // failure, including a null request, swaps in the bundled error page.
            val faviconUrl = request?.url?.toString()?.contains("/favicon.ico")
            // The != true and != false tests let a null result pass both checks. For a URL
            // containing /favicon.ico the first test fails and nothing is loaded.
            if (faviconUrl != true && request?.isForMainFrame != false) {
                view?.loadUrl(com.sysazo.local.speedometer.ui.screen.webview.ERROR_FILE)
            }
            super.onReceivedError(view, request, error)
            isLoading.value = false
        }

        // Returning true stops the WebView from loading the link itself, and false hands it back
        // for normal loading.
        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            val uri = request?.url ?: return false
            val scheme = uri.scheme ?: return false
            when (scheme) {
                "mailto" -> {
                    if (activity != null) {
                        // With no activity the mailto link is dropped, since the method still
                        // returns true.
                        activity.sendMail(uri.toString())
                    }
                }

                "device" -> {
                    // When no action item can be built from the URI, returning false lets the
                    // WebView try to load it.
                    val deviceActionItem = DeviceActionAnalyzer.createDeviceActionItem(
                        uri = uri,
                        activity = activity,
                        requestNavigate = onRequestNavigate,
                        requestBack = { onDismiss?.invoke() },
                    ) ?: return false
                    deviceActionItem.execAction()
                }

                else -> {
                    return false
                }
            }
            return true
        }
    }
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // onPrepared runs before loadUrl, so the settings it makes apply to the first request.
        AndroidView(
            factory = { context ->
                val wv = WebView(context)
                wv.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                wv.settings.javaScriptEnabled = true
                wv.webViewClient = webViewClient
                onPrepared(wv)
                wv.loadUrl(url, requestHeaderMap)
                webView.value = wv
                wv
            }, modifier = modifier
                .fillMaxSize()
                .flipHorizontal(isHudMode), update = {
                it.rotationY = if (isHudMode) {
                    180f
                } else {
                    0f
                }
            })
        if (isLoading.value) {
            CommonCircularProgressIndicator()
        }
    }
    val coroutineScope = rememberCoroutineScope()
    BackHandler {
        coroutineScope.launch {
            // Goes back in history when possible, except on the error page. Otherwise the caller's
            // onDismiss runs.
            if (webView.value?.canGoBack() == true && webView.value?.url != ERROR_FILE) {
                webView.value?.goBack()
            } else {
                onDismiss?.invoke()
            }
        }
    }
}
