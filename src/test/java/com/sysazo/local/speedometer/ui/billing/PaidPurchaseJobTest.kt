package com.sysazo.local.speedometer.ui.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.ShadowBillingClientBuilder
import com.android.billingclient.api.StandInBillingClient
import com.sysazo.local.speedometer.AppDriver
import java.util.function.Function
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** From the start with the store set to paid: the purchase is reported, the account refreshed and the destination page loads. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaidPurchaseJobTest {

    /** The billing stand-in with the user paying: each purchase flow ends with an unacknowledged subscription purchase. */
    private class PayingStore(listener: PurchasesUpdatedListener) : StandInBillingClient(listener) {
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            val purchase = Purchase("""{"orderId":"GPA.1","productId":"monthly_370","purchaseToken":"token","purchaseState":0,"acknowledged":false}""", "signature")
            answer { listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase)) }
            return result(BillingClient.BillingResponseCode.OK)
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
            answer { ackListener.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK)) }
        }
    }

    @Test
    fun aPaidPurchaseIsReportedThenTheDestinationPageLoads() {
        ShadowBillingClientBuilder.store = Function { PayingStore(it) }
        AppDriver().use { d ->
            d.start()
            d.click("Premium")
            d.backend.requests.clear()

            d.tapLink("device:charge?id=monthly_370&dest=/front/account")
            d.awaitUntil { d.webView().url == d.backend.baseUrl + "/front/account" }

            assertEquals(listOf("POST google/billing", "GET initial"),
                d.backend.requests.filter { it == "POST google/billing" || it == "GET initial" })
        }
    }
}
