package com.sysazo.local.usecase

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The weather of the current place, from GET mocha/weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherUseCaseTest {

    private val backend = BackendStandIn()
    private var graph = AppGraph(backend.start())
    private val tokyo = NTGeoLocation(35.681236, 139.767125)

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    @Test
    fun getWeatherGivesTheCurrentForecastOfThePlace() = runBlocking {
        val forecast = graph.weatherUseCase.getWeather(tokyo)

        assertNotNull(forecast?.weatherType())
        // The stand-in's climate puts Tokyo above freezing; with latitude and longitude swapped
        // the place would lie beyond the pole and stay far below it.
        assertTrue(forecast?.temperature()!! in 1..45)
    }

    @Test
    fun getWeatherOfAnUnreachableServerGivesNull() = runBlocking {
        graph.close()
        graph = AppGraph(AppGraph.unreachableBaseUrl())

        assertNull(graph.weatherUseCase.getWeather(tokyo))
    }
}
