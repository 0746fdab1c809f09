package com.sysazo.local.infra.billing

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.sysazo.local.livedata.SingleLiveEvent

/**
 * Gives access to [BillingClient] by acting as its listener
 * as well as a lifecycle observer that establishes & tears down the connection.
 */
class BillingClientLifecycle(
    private val context: Context
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener,
    PurchasesResponseListener {

    /*************************
     * Public properties
     *************************/

    /** Posted with the updated purchases once an acknowledgement has completed. */
    val purchaseUpdateEvent = SingleLiveEvent<List<Purchase>>()

    /**
     * Posted with the query result only when queryPurchases was last called with isRestore = true.
     */
    val restoreEvent = SingleLiveEvent<List<Purchase>>()

    /** Posted when the user cancels the purchase. */
    val cancelEvent = SingleLiveEvent<Unit>()

    /** Posted when the item is already owned. */
    val alreadyOwnedEvent = SingleLiveEvent<Unit>()

    /** Purchases posted once an acknowledgement has completed. */
    val purchases = MutableLiveData<List<Purchase>>()

    /** SkuDetails for all known SKUs. */
    val skusWithSkuDetails = MutableLiveData<Map<String, SkuDetails>>()

    /**
     * Assigned only in create(), so any use before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Read by onQueryPurchasesResponse and left as set by the most recent queryPurchases call
     * until the next one.
     */
    private var isRestore = false
    /*************************
     * Public functions
     *************************/

    /** BillingClient lifecycle functions */

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Build the client with this class as the purchases listener.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    /**
     * Relies on create() having run first, because billingClient is lateinit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Launches the purchase flow for a SKU whose SkuDetails have already been queried.
     *
     * @param id: Id for the SKU that will be purchased.
     * @return The response code for launching the BillingFlow, or [Integer.MIN_VALUE]
     * when no SkuDetails are known for [id].
     */
    fun launchBillingFlow(activity: Activity, id: String): Int {
        val skuDetailsMap = skusWithSkuDetails.value

        // A null map (no SKU response posted yet) and an unknown id both return Integer.MIN_VALUE
        // without launching anything.
        val skuDetails = skuDetailsMap?.get(id) ?: return Integer.MIN_VALUE

        // Build the flow params for the single SKU.
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // Launch the billing flow
        return billingClient.launchBillingFlow(activity, flowParams).responseCode
    }

    /**
     * Called by the Billing Library when new purchases have been made.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Response codes other than 0, 1 and 7 post nothing.
        when (billingResult.responseCode) {
            0 -> {
                if (purchases != null) {
                    processPurchases(purchases)
                } else {
                    processPurchases(null)
                }
            }
            1 -> {
                cancelEvent.postValue(Unit)
            }
            7 -> {
                alreadyOwnedEvent.postValue(Unit)
            }
        }
    }

    /**
     * Acknowledges the purchase(s) that need it and posts them once an acknowledgement completes.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        // A null list posts nothing, and no event fires.
        purchasesList?.let { purchases ->
            acknowledgePurchase(purchases) {
                purchaseUpdateEvent.postValue(purchasesList)
                this.purchases.postValue(purchasesList)
            }
        }
    }

    /**
     * Acknowledge each purchase that is not pending and not yet acknowledged.
     */
    private fun acknowledgePurchase(
        purchasesList: List<Purchase>,
        onCompleted: () -> Unit
    ) {
        // onCompleted runs once per acknowledge callback. Three purchases that need acknowledging
        // post three times, and if none need it nothing is posted at all.
        purchasesList.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) return@forEach
            if (purchase.isAcknowledged) {
                return@forEach
            }

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                Log.d("調査",
                    "acknowledgePurchase(), billingResult = $billingResult")
                onCompleted()
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Any other setup result runs neither query.
        if (responseCode == 0) {
            querySkuDetails()
            // Uses the default isRestore = false, which overwrites any earlier restore request, so
            // this query never posts to restoreEvent.
            queryPurchases()
        }
    }

    /**
     * Queries subscription purchases; the result is posted to [restoreEvent] when [isRestore] is set.
     */
    fun queryPurchases(isRestore: Boolean = false) {
        // Set before the early return, so the flag changes even when no query is made.
        this.isRestore = isRestore
        if (!billingClient.isReady) {
            return
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(params, this)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        // The billingResult is not inspected, so the failure branches in queryPurchases also post
        // their list when isRestore is set.
        if (isRestore) {
            restoreEvent.postValue(purchasesList)
        }
    }

    /**
     * Makes the same call create() makes with this as the listener, so it runs again on every
     * disconnect.
     */
    override fun onBillingServiceDisconnected() {
        billingClient.startConnection(this)
    }

    /**
     * Query SkuDetails for [LIST_OF_SKUS].
     */
    fun querySkuDetails() {
        // Copies the list so that params never shares the companion's list.
        val skuList = ArrayList<String>(LIST_OF_SKUS)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        billingClient.querySkuDetailsAsync(params, this)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        // Non-zero codes leave the previously posted map unchanged.
        when (responseCode) {
            0 -> {
                // A null list posts an empty map, after which launchBillingFlow returns
                // Integer.MIN_VALUE for every id.
                if (skuDetailsList == null) {
                    skusWithSkuDetails.postValue(emptyMap<String, SkuDetails>())
                } else
                    skusWithSkuDetails.postValue(HashMap<String, SkuDetails>().apply {
                        for (details in skuDetailsList) {
                            // Keyed by productId. If two details share an id, the later one
                            // replaces the earlier.
                            put(details.sku, details)
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * These are the only ids queried, so launchBillingFlow can only find details for them.
         */
        private val LIST_OF_SKUS = listOf("monthly_370", "yearly_3800")
    }
}
