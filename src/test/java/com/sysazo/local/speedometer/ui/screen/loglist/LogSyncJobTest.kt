package com.sysazo.local.speedometer.ui.screen.loglist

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

/** From the start: a member's logs kept only on the device go to the server from the log list's sync icon. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogSyncJobTest {

    @Test
    fun theSyncIconPostsTheUnsyncedLogsAndTheListShowsThemFromTheServer() = AppDriver().use { d ->
        val graph = AppGraph(System.getProperty(BackendStandIn.BASE_URL_PROPERTY)!!)
        val now = System.currentTimeMillis() / 1000 * 1000
        runBlocking { listOf(1, 2).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) } }
        graph.becomeMember()
        d.start()
        d.click("Log")
        d.awaitUntil { "Retry" in d.texts() }
        d.save("log-sync-before")
        // An unsynced log's title row holds the sync icon, then the edit menu's.
        assertEquals(2, d.iconRow("No title").size)

        d.click(d.iconRow("No title").first())
        assertTrue("This log has not been saved to the server yet." in d.texts())
        d.click("OK")
        d.awaitUntil { "The log was saved." in d.texts() }
        d.awaitUntil { "Retry" !in d.texts() }
        d.save("log-sync-after")

        assertEquals(2, d.texts().count { it == "No title" })
        assertEquals(1, d.iconRow("No title").size)
        assertEquals(2, runBlocking { graph.logUseCase.getLogList(10) }?.count { it.thumbnailUrl != null })
        assertTrue(runBlocking { graph.logUseCase.selectLogPointAll() }.all { it.isSyncedServer })
        graph.close()
    }
}
