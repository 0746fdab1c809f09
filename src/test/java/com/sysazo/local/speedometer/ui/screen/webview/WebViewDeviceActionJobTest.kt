package com.sysazo.local.speedometer.ui.screen.webview

import android.content.Intent
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** From the start: back walks the page history; mailto: and device: links hand over to the device, open app screens and close the page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WebViewDeviceActionJobTest {

    @Test
    fun pageLinksActOnTheDeviceAndBackWalksTheHistory() = AppDriver().use { d ->
        d.start()
        d.click("Settings")
        d.click("Restore purchase")
        val first = d.webView().url

        d.tapLink(d.backend.baseUrl + "/front/faq/list")
        d.back()
        assertEquals(first, d.webView().url)

        d.tapLink("mailto:support@company.example")
        shadowOf(d.activity).nextStartedActivity.let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:support@company.example", it.dataString) }
        d.tapLink("device:openbrowser?url=https://corporate.company.example/")
        shadowOf(d.activity).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://corporate.company.example/", it.dataString) }

        d.tapLink("device:nativecontents?page=setting")
        assertTrue(d.texts().toString(), "Speed unit" in d.texts())
        d.back()
        assertEquals(first, d.webView().url)

        d.tapLink("device:nativecontents?page=logdetail&logid=1")
        assertTrue(d.texts().toString(), "Average speed" in d.texts())
        d.back()
        assertEquals(first, d.webView().url)

        d.tapLink("device:back")
        assertTrue(d.texts().toString(), "Restore purchase" in d.texts())
    }
}
