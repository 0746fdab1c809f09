package com.sysazo.local.speedometer.ui.screen.webview

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A page that fails to load gives way to the shipped error page, and back closes the screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WebViewWidgetTest {

    @Test
    fun aLoadErrorShowsTheShippedPageAndBackClosesTheScreen() = AppDriver().use { d ->
        d.start()
        d.click("Settings")
        d.click("News")
        val webView = webViews(d).single()
        val failed = Uri.parse(shadowOf(webView).lastLoadedUrl)

        // WebView reports the failed main-frame request (Robolectric's WebView loads nothing itself).
        shadowOf(webView).webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = failed
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        d.advance(1000)
        assertEquals(ERROR_FILE, shadowOf(webView).lastLoadedUrl)
        d.app.assets.open(ERROR_FILE.removePrefix("file:///android_asset/")).use { assertTrue(it.read() >= 0) }

        d.back()
        assertEquals(emptyList<WebView>(), webViews(d))
        assertTrue(d.texts().toString(), "News" in d.texts())
    }

    private fun webViews(d: AppDriver): List<WebView> = d.roots().flatMap { views(it) }.filterIsInstance<WebView>()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
