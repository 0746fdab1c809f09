package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/** From the start: a member scrolls to the end of the log list, which loads the server's next page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogListLoadMoreJobTest {

    /** Scrolls the log list to its last item (the footer) and gives the drives shown (in no order). */
    private fun AppDriver.scrollToEnd(): List<String> {
        val list = nodes().single { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
        advance(1_000)
        return texts().filter { it.startsWith("Drive ") }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextTenServerLogs() = AppDriver().use { d ->
        val graph = AppGraph(System.getProperty(BackendStandIn.BASE_URL_PROPERTY)!!)
        val now = System.currentTimeMillis() / 1000 * 1000
        runBlocking {
            (1..12).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) }
            graph.logUseCase.postLog((1..12).map { LogPostRequestData(it, "Drive $it") }.toTypedArray())
        }
        graph.becomeMember()
        d.start()
        d.click("Log")
        d.awaitUntil { "Drive 1" in d.texts() }

        // The first page holds the ten newest; the end of the list loads the last two, once.
        d.awaitUntil { "Drive 12" in d.scrollToEnd() }
        d.save("log-list-load-more")
        val end = d.scrollToEnd()
        assertTrue(end.toString(), end.containsAll(listOf("Drive 11", "Drive 12")))
        assertEquals(end.distinct(), end)
        graph.close()
    }
}
