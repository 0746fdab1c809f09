package com.sysazo.local.usecase

import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** GET initial (keeps the trial flag) and login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountUseCaseTest {

    private val backend = BackendStandIn()
    private val graph = AppGraph(backend.start())

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    @Test
    fun initialSavesTheTrialFlagTheServerSends() = runBlocking {
        graph.accountUseCase.saveIsTrial(true)

        val initial = graph.accountUseCase.initial()

        assertEquals(false, initial?.isTrial)
        assertFalse(graph.accountUseCase.isTrial)
    }

    @Test
    fun loginNeverGrantsMembership() = runBlocking {
        val account = graph.accountUseCase.login("driver@example.com", "secret")

        assertEquals(false, account?.isMember)
        assertFalse(graph.accountUseCase.isMember)
        assertNull(graph.accountUseCase.login("driver@example.com", ""))
    }

    @Test
    fun initialOfAnUnreachableServerGivesNullAndKeepsTheTrialFlag() = runBlocking {
        val offline = AppGraph(AppGraph.unreachableBaseUrl())
        offline.accountUseCase.saveIsTrial(true)

        assertNull(offline.accountUseCase.initial())
        assertTrue(offline.accountUseCase.isTrial)
        offline.close()
    }
}
