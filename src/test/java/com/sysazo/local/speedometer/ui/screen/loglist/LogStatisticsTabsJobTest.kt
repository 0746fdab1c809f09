package com.sysazo.local.speedometer.ui.screen.loglist

import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.BarChart
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.di.AppGraph
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** From the start: the statistics tabs over two saved local logs, then a member whose server holds no logs. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogStatisticsTabsJobTest {

    /** What the app's main thread left uncaught (a failed coroutine ends there): on a device the app dies. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun catchCrashes() = Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }

    @After
    fun stopCatchingCrashes() = Thread.currentThread().setUncaughtExceptionHandler(null)

    private fun views(view: View): List<View> = listOf(view) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The statistics graph's bars: each label and the km summed over all bars. */
    private fun AppDriver.graph(): Pair<List<String>, Float> {
        val chart = roots().flatMap { views(it) }.filterIsInstance<BarChart>().single()
        val bars = chart.data?.dataSets?.single()?.entries.orEmpty()
        return bars.indices.map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) } to bars.sumOf { it.y.toDouble() }.toFloat()
    }

    /** Taps [tab] and waits (the statistics load off the main thread) until its graph has [bars] bars. */
    private fun AppDriver.tab(tab: String, bars: Int): Pair<List<String>, Float> {
        click(tab)
        val end = System.currentTimeMillis() + 10_000
        while (layout().let { graph().first.size != bars || graph().second == 0f }) {
            crashes.firstOrNull()?.let { throw it }
            check(System.currentTimeMillis() < end) { "$tab: the graph shows ${graph()}" }
            advance(100)
        }
        save("log-statistics-$tab")
        return graph()
    }

    @Test
    fun everyTabShowsItsTotalsAndGraphAndAMemberWithNoServerLogsSeesTheList() = AppDriver().use { d ->
        val graph = AppGraph(System.getProperty(BackendStandIn.BASE_URL_PROPERTY)!!)
        val starts = listOf(2, 1).map { System.currentTimeMillis() - it * 3_600_000L }
        runBlocking { starts.forEachIndexed { index, start -> graph.saveLocalLog(index + 1, start) } }
        val days = starts.map { Calendar.getInstance().apply { timeInMillis = it } }
            .map { "${it.get(Calendar.MONTH) + 1}/${it.get(Calendar.DAY_OF_MONTH)}" }
        val now = Calendar.getInstance()
        d.start()
        d.click("Log")

        val shown = listOf("Recent" to 2, "Month" to 12, "Year" to 7, "Recent" to 2).map { (tab, bars) ->
            d.tab(tab, bars).also { assertTrue(d.texts().containsAll(listOf("1 km", "2m"))) }
        }

        assertEquals(days, shown[0].first)
        assertEquals("${now.get(Calendar.MONTH) + 1}", shown[1].first.last())
        assertEquals("${now.get(Calendar.YEAR)}", shown[2].first.last())
        assertEquals(shown[0], shown[3])
        // Each graph holds both logs' distance (two points about 309 m apart each).
        shown.forEach { assertEquals(0.62f, it.second, 0.01f) }

        graph.becomeMember()
        d.click("Meter")
        d.click("Log")
        d.advance(2_000)
        crashes.firstOrNull()?.let { throw it }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Logs", "Recent", "0 km")))
        graph.close()
    }
}
