package com.sysazo.components.routesearch.search

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.core.LibraRouteSearchHandler
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting
import config.WebRequestConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The online searcher sends its route request with the timeout of the route-search starter setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnlineRouteSearcherTest {

    @Test
    fun searchRequestTakesTheStarterSettingTimeout() {
        val config = object : WebRequestConfig {
            override fun getBaseUrl() = "http://127.0.0.1:9/"
            override fun getHeaders() = emptyMap<String, String>()
        }
        val searcher = OnlineRouteSearcher(RuntimeEnvironment.getApplication(), config, null,
            TransportMode.CAR, null, null, NTDatum.TOKYO)
        val handler = LibraRouteSearchHandler(searcher)
        handler.onUpdateStarterSetting(LibraRouteSearchStarterSetting().apply { setTimeout(10) })
        val section = NTCarSection().apply {
            setOriginSpot(NTGeoLocation(128_448_000, 502_564_000))
            setDestinationSpot(NTGeoLocation(128_484_000, 502_520_000))
        }
        handler.createUrlStringFromRouteSection(section)

        assertTrue(searcher.searchStandard(section))
        // A 10 s setting gives each request half of it.
        assertEquals(5000, searcher.requestQueue.pendingRequests.peek()!!.timeoutMs)
    }
}
