package com.sysazo.local.speedometer.ui.billing

import com.android.billingclient.api.Purchase
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.di.AppGraph
import com.sysazo.local.speedometer.di.AppGraph.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Purchase, restore and login as the web page's device actions run them; billing stays unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingViewModelTest {

    private val backend = BackendStandIn()
    private var graph = AppGraph(backend.start())
    private var viewModel = viewModel()
    private val purchase = Purchase("""{"orderId":"GPA.1","productId":"monthly_370","purchaseToken":"token"}""", "signature")

    private fun viewModel() = BillingViewModel(graph.billingUseCase, graph.accountUseCase, graph.logUseCase, graph.appUrlsHandler)

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    @Test
    fun chargeReportsThePurchaseThenLoadsTheDestinationPage() {
        viewModel.charge("monthly_370", null, null, "params", "/front/account")
        assertEquals("monthly_370", viewModel.buyEvent.await())

        viewModel.afterBilling(listOf(purchase))

        assertEquals(graph.appUrlsHandler.urls.baseUrl + "/front/account", viewModel.loadUrl.await())
        assertFalse(graph.accountUseCase.isMember)
    }

    @Test
    fun restoreReportsThePurchasesThenLoadsTheDestinationPage() {
        viewModel.restore(null, null, "/front/purchase")
        viewModel.restoreEvent.await()

        viewModel.afterRestore(listOf(purchase))

        assertEquals(graph.appUrlsHandler.urls.baseUrl + "/front/purchase", viewModel.loadUrl.await())
        assertFalse(graph.accountUseCase.isMember)
    }

    @Test
    fun loginAsksForInputThenReportsANonMemberAsFailed() {
        viewModel.login("", "secret")
        assertEquals(R.string.login_no_input_message, viewModel.showMessageResId.await())

        viewModel.login("driver@example.com", "secret")
        AppGraph.awaitMain { viewModel.showMessageResId.value != R.string.login_no_input_message }

        assertEquals(R.string.login_failed_message, viewModel.showMessageResId.value)
        assertEquals(null, viewModel.loginCompleteEvent.value)
    }

    @Test
    fun aPurchaseReportThatFailsStillRefreshesAndLoadsTheDestination() {
        graph.close()
        graph = AppGraph(AppGraph.unreachableBaseUrl())
        viewModel = viewModel()
        viewModel.charge("yearly_3800", null, null, null, "/front/account")

        viewModel.afterBilling(listOf(purchase))

        assertEquals(graph.appUrlsHandler.urls.baseUrl + "/front/account", viewModel.loadUrl.await())
    }
}
