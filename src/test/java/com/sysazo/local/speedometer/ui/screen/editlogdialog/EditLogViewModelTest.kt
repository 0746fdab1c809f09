package com.sysazo.local.speedometer.ui.screen.editlogdialog

import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The edit menu renames or deletes the chosen log, on the device or on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditLogViewModelTest {

    private val backend = BackendStandIn()
    private val graph = AppGraph(backend.start())
    private val viewModel = EditLogViewModel(graph.logUseCase)
    private val logUseCase = graph.logUseCase
    private val now = System.currentTimeMillis() / 1000 * 1000

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    private fun finished(action: ((Boolean) -> Unit) -> Unit): Boolean? {
        var result: Boolean? = null
        action { result = it }
        AppGraph.awaitMain { result != null }
        return result
    }

    @Test
    fun renameGoesToTheChosenLogAndRejectsBlankTitles() = runBlocking {
        graph.saveLocalLog(1, now)
        graph.saveLocalLog(2, now + 3_600_000)
        val serverLogId = logUseCase.postLog(arrayOf(LogPostRequestData(2)))!!.single().logId!!

        viewModel.onClickEditMenu("1", "", isLocalLog = true, screenName = "log_list")
        assertEquals(false, finished { viewModel.onChangeLogTitle("  ", it) })
        assertEquals(true, finished { viewModel.onChangeLogTitle(" Coast road ", it) })
        viewModel.onClickEditMenu(serverLogId, "", isLocalLog = false, screenName = "log_detail")
        assertEquals(true, finished { viewModel.onChangeLogTitle("Hills", it) })

        assertEquals("Coast road", logUseCase.selectLocalLogSummary(1).single().title)
        assertNull(logUseCase.selectLocalLogSummary(2).single().title)
        assertEquals("Hills", logUseCase.getLogDetail(serverLogId)?.title)
    }

    @Test
    fun deleteRemovesOnlyTheChosenLogAndNeedsAChoice() = runBlocking {
        graph.saveLocalLog(1, now)
        graph.saveLocalLog(2, now + 3_600_000)
        val serverLogId = logUseCase.postLog(arrayOf(LogPostRequestData(2)))!!.single().logId!!

        viewModel.onClickEditMenu("1", "", isLocalLog = true, screenName = "log_list")
        viewModel.onClickDelete()
        assertEquals(true, finished { viewModel.onDeleteLog(it) })
        viewModel.onCloseDelete()
        assertEquals(false, finished { viewModel.onDeleteLog(it) })
        assertEquals(listOf(2), logUseCase.selectLogPointAll().map { it.localLogId }.distinct())
        assertEquals(0, logUseCase.selectLocalLogSummary(1).size)

        viewModel.onClickEditMenu(serverLogId, "", isLocalLog = false, screenName = "log_detail")
        assertEquals(true, finished { viewModel.onDeleteLog(it) })
        assertNull(logUseCase.getLogDetail(serverLogId))
        assertEquals(0, logUseCase.selectLogPointAll().size + logUseCase.selectLocalLogSummary(2).size)
    }
}
