package com.sysazo.local.speedometer.ui.screen.logdetail

import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** From the start: a member opens a server log's detail from the log list, its edit menu, then its playback. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogDetailJobTest {

    private fun views(view: View): List<View> = listOf(view) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The values each line graph on screen draws, top to bottom. */
    private fun AppDriver.graphs(): List<List<Int>> = roots().flatMap { views(it) }.filterIsInstance<LineChart>()
        .map { chart -> chart.data?.dataSets?.flatMap { set -> set.entries.map { it.y.toInt() } }.orEmpty() }

    @Test
    fun theDetailShowsTheTotalsGraphsAndPlacesAndItsToolbarOpensTheMenuAndPlayback() = AppDriver().use { d ->
        val graph = AppGraph(System.getProperty(BackendStandIn.BASE_URL_PROPERTY)!!)
        val now = System.currentTimeMillis() / 1000 * 1000
        runBlocking {
            graph.saveLocalLog(1, now - 3_600_000L)
            graph.logUseCase.postLog(arrayOf(LogPostRequestData(1, "Morning drive")))
        }
        graph.becomeMember()
        d.start()
        d.click("Log")
        d.awaitUntil { "Morning drive" in d.texts() }
        d.click("Morning drive")
        d.awaitUntil { "72 km/h" in d.texts() }
        d.save("log-detail")

        // Two points a minute and about 309 m apart, at 10 and 20 m/s, 40 m up.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Morning drive", "1m0s", "0.3 km", "72 km/h", "19 km/h")))
        assertEquals(2, d.texts().count { it.startsWith("N35°") })
        assertEquals(listOf(listOf(36, 72), listOf(40, 40)), d.graphs())

        // The toolbar holds back, play and the edit menu.
        d.click(d.iconRow().last())
        assertTrue(d.texts().containsAll(listOf("Edit title", "Delete log")))
        d.click("Edit title")
        d.click("Cancel")
        d.click(d.iconRow()[1])
        d.save("log-detail-playback")
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Lat/Lon", "Elevation")))
        graph.close()
    }
}
