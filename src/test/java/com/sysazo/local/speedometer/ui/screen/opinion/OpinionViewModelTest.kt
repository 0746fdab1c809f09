package com.sysazo.local.speedometer.ui.screen.opinion

import android.os.Looper
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.di.AppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The opinion box sends the message to opinion/submit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpinionViewModelTest {

    private val backend = BackendStandIn()
    private var graph = AppGraph(backend.start())

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    private fun viewModel() = OpinionViewModel(graph.opinionUseCase, graph.accountUseCase, graph.applicationSettingUseCase)

    /** Submits [message] and waits for the outcome: null on success, else the failure message id. */
    private fun OpinionViewModel.submitted(message: String): Int? {
        onChangeOpinionMessage(message)
        AppGraph.awaitMain { opinionMessage.value == message }
        var outcome: Int? = null
        var done = false
        submit(onSuccess = { done = true }, onFailed = { outcome = this; done = true })
        AppGraph.awaitMain { done }
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun submitSendsTheTrimmedMessage() {
        val viewModel = viewModel()

        assertEquals(null, viewModel.submitted("  The meter is great.\n"))

        assertEquals(listOf("The meter is great."), backend.opinions)
        assertEquals(SearchStatus.SUCCESS, viewModel.loadStatus.value)
    }

    @Test
    fun blankOrOverlongMessagesAreNotSent() {
        val viewModel = viewModel()
        viewModel.onChangeOpinionMessage("a".repeat(OpinionViewModel.OPINION_MESSAGE_MAX_LENGTH + 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", viewModel.opinionMessage.value)

        assertEquals(R.string.opinion_send_failed_by_empty_message, viewModel.submitted(" \n "))
        assertEquals(emptyList<String>(), backend.opinions)
        assertEquals(SearchStatus.FAILED, viewModel.loadStatus.value)
    }

    @Test
    fun aFailedSendReportsANetworkFailure() {
        graph.close()
        graph = AppGraph(AppGraph.unreachableBaseUrl())

        assertEquals(R.string.opinion_send_failed_by_network_message, viewModel().submitted("Hello"))
    }
}
