package com.sysazo.local.speedometer.ui.billing

import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: the sign-in page's login link posts what it carries; the backend stand-in has no member
 * accounts, so the user is told the sign-in failed and stays a non-member on the page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginJobTest {

    @Test
    fun aLoginThatGrantsNoMembershipIsReportedAsFailed() = AppDriver().use { d ->
        d.start()
        d.click("Settings")
        d.click("Sign in")
        val page = d.backend.baseUrl + "/front/account/login"
        assertEquals(page, d.webView().url)
        d.backend.requests.clear()

        d.tapLink("device:login?id=&password=secret")
        assertTrue(d.texts().toString(), "Enter your ID and password." in d.texts())
        assertEquals(emptyList<String>(), d.backend.requests.toList())

        d.advance(5_000)
        d.tapLink("device:login?id=driver%40example.com&password=secret")
        d.awaitUntil { "Could not sign in. Check your ID and password." in d.texts() }
        assertEquals(listOf("POST account/manage/login"), d.backend.requests.toList())
        assertFalse(AccountPref(d.app).isMember)
        assertEquals(page, d.webView().url)
    }
}
