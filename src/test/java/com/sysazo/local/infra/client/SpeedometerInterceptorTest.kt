package com.sysazo.local.infra.client

import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.infra.pref.UserInfoPref
import com.sysazo.local.speedometer.di.AppGraph
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session headers the app sends, and what it keeps from the answers (membership is set here by the test's own server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedometerInterceptorTest {

    private val server = MockWebServer()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        server.start()
        graph = AppGraph(server.url("/speed").toString().removeSuffix("/"))
    }

    @After
    fun tearDown() {
        graph.close()
        server.shutdown()
    }

    private fun call(url: String, vararg headers: Pair<String, String>) {
        server.enqueue(MockResponse().apply { headers.forEach { (name, value) -> addHeader(name, value) } })
        graph.okHttpClient.newCall(Request.Builder().url(url).build()).execute().close()
    }

    private val authHeaders = arrayOf(
        "x-ntj-user-auth-token" to "token-1",
        "x-ntj-user-token-expires" to "2030-01-01",
        "x-ntj-user-token-jti" to "jti-1",
    )

    @Test
    fun sessionHeadersOfTheAppHostAreKeptAndSentBack() {
        val initial = graph.appUrlsHandler.urls.apiUrl + "initial"

        call(initial, *authHeaders, "x-ntj-user-course-type" to "SPEED_PRO", "x-up-forced-update" to "1", "x-ntj-gps-seq" to "7")
        val first = server.takeRequest()
        call(initial)
        val second = server.takeRequest()

        assertEquals("speedometer", first.getHeader("x-up-product"))
        assertEquals("2.0.4", first.getHeader("x-up-devcap-releaseversion"))
        assertEquals(UuidUtils.getUniversallyUniqueId(graph.context), first.getHeader("x-up-universally-uniqueid"))
        assertTrue(graph.accountPref.isMember)
        assertTrue(graph.applicationSettingPref.isForceUpdate())
        assertEquals("7", UserInfoPref(graph.context).getGpsSeq())
        assertEquals("token-1", second.getHeader("x-ntj-user-auth-token"))
        assertEquals("SPEED_PRO", second.getHeader("x-ntj-user-course-type"))
        assertEquals("7", second.getHeader("x-ntj-gps-seq"))
    }

    @Test
    fun membershipNeedsTheWholeAuthSetFromTheAppHost() {
        val api = graph.appUrlsHandler.urls.apiUrl
        graph.applicationSettingPref.saveForceUpdate(true)

        call(api + "initial", *authHeaders.take(2).toTypedArray(), "x-ntj-user-course-type" to "SPEED_PRO", "x-up-forced-update" to "0")
        assertFalse(graph.accountPref.isMember)
        assertFalse(graph.applicationSettingPref.isForceUpdate())

        call(server.url("/other/initial").toString(), *authHeaders, "x-ntj-user-course-type" to "SPEED_PRO", "x-up-forced-update" to "1")
        assertFalse(graph.accountPref.isMember)
        assertFalse(graph.applicationSettingPref.isForceUpdate())
    }
}
