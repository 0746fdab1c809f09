package com.sysazo.local.speedometer.activity.root

import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: the weather is fetched at once and then every 10 minutes, a round without a position
 * skipped. The app starts before any fix, so the meter shows the weather from the round 10 minutes later.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WeatherJobTest {

    @Test
    fun theMeterShowsTheWeatherFromTheRoundAfterAFix() {
        AppDriver().use { d ->
            d.start()
            d.feedFix(35.6812, 139.7671, speed = 16.7f)
            d.advance(9 * 60_000L + 50_000, step = 1000)
            assertEquals(emptyList<String>(), d.backend.requests.filter { it == WEATHER })
            assertTrue(d.texts().containsAll(listOf("WEATHER", "---")))

            d.advance(20_000, step = 1000)
            d.awaitUntil { d.texts().any { it in WEATHER_NAMES } }
            d.save("weather")
            assertEquals(listOf(WEATHER), d.backend.requests.filter { it == WEATHER })
        }
    }

    private companion object {
        const val WEATHER = "GET mocha/weather"
        val WEATHER_NAMES = listOf("Sunny", "Cloudy", "Rainy", "Snowy")
    }
}
