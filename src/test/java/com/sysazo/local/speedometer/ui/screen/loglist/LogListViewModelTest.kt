package com.sysazo.local.speedometer.ui.screen.loglist

import android.os.Looper
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Log list and statistics, and sync, as the log list screen runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogListViewModelTest {

    private val backend = BackendStandIn()
    private val graph = AppGraph(backend.start())
    private val now = System.currentTimeMillis() / 1000 * 1000

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    private fun viewModel() = LogListViewModel(
        graph.logUseCase, graph.accountUseCase, graph.applicationSettingUseCase, graph.requestHeader, graph.appUrlsHandler
    )

    /** Waits for the list load under way (the model loads the first page when created) and gives the list size. */
    private fun LogListViewModel.settled(): Int {
        // A load posts LOADING before it waits on the server; none is posted once every log is in.
        shadowOf(Looper.getMainLooper()).idle()
        AppGraph.awaitMain { logListSearchStatus.value != SearchStatus.LOADING }
        return logList.value!!.size
    }

    private fun LogListViewModel.loadedMore(): Int {
        loadMoreLogList()
        return settled()
    }

    @Test
    fun membersPageThroughTheServerLogsTenAtATime() = runBlocking {
        (1..12).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) }
        graph.logUseCase.postLog((1..12).map { LogPostRequestData(it) }.toTypedArray())
        graph.becomeMember()
        val viewModel = viewModel()

        assertEquals(listOf(10, 12, 12), listOf(viewModel.settled(), viewModel.loadedMore(), viewModel.loadedMore()))
    }

    @Test
    fun nonMembersSeeTheirLocalLogsAndLocalStatistics() = runBlocking {
        graph.saveLocalLog(1, now - 7_200_000)
        graph.saveLocalLog(2, now - 3_600_000)
        val viewModel = viewModel()

        assertEquals(2, viewModel.settled())
        viewModel.updateLogStatistics(LogStatisticsTerm.MONTHLY)
        AppGraph.awaitMain { viewModel.statisticsSearchStatus.value == SearchStatus.SUCCESS }
        assertEquals(120_000L, viewModel.timeMilliSec.value)
    }

    @Test
    fun syncPostsTheLocalLogsThenReloadsTheServerList() = runBlocking {
        graph.saveLocalLog(1, now - 7_200_000)
        graph.saveLocalLog(2, now - 3_600_000)
        graph.becomeMember()
        val viewModel = viewModel()
        assertEquals(2, viewModel.settled())

        var synced: Boolean? = null
        viewModel.syncServer { synced = it }
        AppGraph.awaitMain { synced != null && viewModel.logList.value?.map { it.isSynced } == listOf(true, true) }

        assertEquals(true, synced)
        assertEquals(listOf(true, true), viewModel.logList.value?.map { it.isSynced })
    }
}
