package com.sysazo.local.speedometer.ui.screen.editlogdialog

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

/**
 * From the start: a member renames a server log from the log list's edit menu, then deletes a log kept only on the
 * device from its detail's toolbar.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditLogJobTest {

    @Test
    fun renameFromTheListAndDeleteFromTheDetail() = AppDriver().use { d ->
        val graph = AppGraph(System.getProperty(BackendStandIn.BASE_URL_PROPERTY)!!)
        val now = System.currentTimeMillis() / 1000 * 1000
        val serverLogId = runBlocking {
            listOf(1, 2).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) }
            graph.logUseCase.postLog(arrayOf(LogPostRequestData(2, "Evening")))!!.single().logId!!
        }
        graph.becomeMember()
        d.start()
        d.click("Log")
        d.awaitUntil { "Evening" in d.texts() }

        d.click(d.iconRow("Evening").last())
        d.click("Edit title")
        d.type("Evening", "Coast road")
        d.click("OK")
        d.awaitUntil { "The title was changed." in d.texts() && "Coast road" in d.texts() }
        assertEquals("Coast road", runBlocking { graph.logUseCase.getLogDetail(serverLogId) }?.title)

        d.click("No title")
        d.awaitUntil { "72 km/h" in d.texts() }
        // The detail's toolbar holds back, play and the edit menu.
        d.click(d.iconRow().last())
        d.click("Delete log")
        d.click("OK")
        // Back on the list, which no longer holds the deleted log.
        d.awaitUntil { "The log was deleted." in d.texts() && "Logs" in d.texts() && "No title" !in d.texts() }
        d.save("edit-log-deleted")

        assertTrue("Coast road" in d.texts())
        assertEquals(listOf(2), runBlocking { graph.logUseCase.selectLogPointAll() }.map { it.localLogId }.distinct())
        assertEquals(0, runBlocking { graph.logUseCase.selectLocalLogSummary(1) }.size)
        graph.close()
    }
}
