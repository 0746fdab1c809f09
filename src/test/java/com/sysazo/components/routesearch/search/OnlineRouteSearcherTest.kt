package com.sysazo.components.routesearch.search

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.core.LibraRouteSearchHandler
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting
import config.WebRequestConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The online searcher sends its route request with the timeout of the route-search starter setting, and its caller waits for the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnlineRouteSearcherTest {

    private val config = object : WebRequestConfig {
        override fun getBaseUrl() = "http://127.0.0.1:9/"
        override fun getHeaders() = emptyMap<String, String>()
    }
    private val searcher = OnlineRouteSearcher(RuntimeEnvironment.getApplication(), config, null,
        TransportMode.CAR, null, null, NTDatum.TOKYO)
    private val handler = LibraRouteSearchHandler(searcher)
    private val section = NTCarSection().apply {
        setOriginSpot(NTGeoLocation(128_448_000, 502_564_000))
        setDestinationSpot(NTGeoLocation(128_484_000, 502_520_000))
    }

    @Test
    fun searchRequestTakesTheStarterSettingTimeout() {
        handler.onUpdateStarterSetting(LibraRouteSearchStarterSetting().apply { setTimeout(10) })
        handler.createUrlStringFromRouteSection(section)

        assertTrue(searcher.searchStandard(section))
        // A 10 s setting gives each request half of it.
        assertEquals(5000, searcher.requestQueue.pendingRequests.peek()!!.timeoutMs)
    }

    @Test
    fun answerWakingTheWorkerBeforeItWaitsEndsTheSearch() {
        handler.createUrlStringFromRouteSection(section)
        val worker = SearchThread(searcher).also { searcher.worker = it }
        val search = Thread { searcher.searchStandard(section) }.apply { isDaemon = true }
        synchronized(worker) {
            search.start()
            // The answer takes the pending section and wakes the worker before the search waits.
            while (searcher.pendingSections.isEmpty()) Thread.sleep(1)
            searcher.removePendingSection(section.requestId)
            searcher.wakeWorker()
        }
        search.join(5000)
        assertFalse(search.isAlive)
    }
}
