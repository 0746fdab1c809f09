package com.sysazo.local.infra.billing

import acknowledge.AcknowledgeParams
import clientbuilder.BillingClientBuilder
import codec.ByteStringCodec
import flowbuilder.BillingFlowBuilder
import flowparams.ColumnDef
import skuquery.SkuQueryParams
import subscription.SubscriptionUpdateBuilder
import update.UpdateParams

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.s_2
import com.android.billingclient.api.w_2
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.sysazo.local.livedata.SingleLiveEvent

/**
 * Gives access to [BillingClient] by acting as its listener
 * as well as a lifecycle observer that establishes & tears down the connection.
 */
class BillingClientLifecycle(
    private val context: Context
) : LifecycleObserver, h_2, d_2, i_2, g_2 {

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
        val builder = BillingClientBuilder(context)
        builder.listener = this
        builder.pendingPurchases = ByteStringCodec(18)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchases == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val client: BillingClientImpl = if (builder.listener != null) {
            if (builder.useAlternativeClient()) {
                s_2(builder.pendingPurchases, context, builder.listener)
            } else {
                BillingClientImpl(builder.pendingPurchases, context, builder.listener)
            }
        } else {
            if (builder.useAlternativeClient()) {
                s_2(builder.pendingPurchases, context)
            } else {
                BillingClientImpl(builder.pendingPurchases, context)
            }
        }
        billingClient = client
        if (!client.c()) {
            billingClient.f(this)
        }
    }

    /**
     * Relies on create() having run first, because billingClient is lateinit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (billingClient.c()) {
            billingClient.b()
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
        billingClient.c()
        val skuDetailsMap = skusWithSkuDetails.value

        // A null map (no SKU response posted yet) and an unknown id both return Integer.MIN_VALUE
        // without launching anything.
        val skuDetails = skuDetailsMap?.get(id) ?: return Integer.MIN_VALUE

        // Build the flow params for the single SKU, validating them like the builder does.
        val flowBuilder = BillingFlowBuilder(18, false)
        flowBuilder.subscriptionUpdate = SubscriptionUpdateBuilder(18)
        val selectedSkus = ArrayList<SkuDetails>()
        selectedSkus.add(skuDetails)
        flowBuilder.skuDetailsList = selectedSkus
        val builderSkus = flowBuilder.skuDetailsList
        val hasSkus = builderSkus != null && !builderSkus.isEmpty()
        if (!hasSkus) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (flowBuilder.skuDetailsList.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        if (flowBuilder.skuDetailsList.size > 1) {
            val firstSku = flowBuilder.skuDetailsList[0]
            val skuType = firstSku.a()
            for (sku in flowBuilder.skuDetailsList) {
                if (skuType != "play_pass_subs" && sku.a() != "play_pass_subs"
                    && skuType != sku.a()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = firstSku.b.optString("packageName")
            for (sku in flowBuilder.skuDetailsList) {
                if (skuType != "play_pass_subs" && sku.a() != "play_pass_subs"
                    && packageName != sku.b.optString("packageName")) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        val flowParams = ColumnDef(4)
        // optString returns an empty string for a missing key, so a SKU without packageName leaves
        // this false.
        flowParams.hasPackageName = hasSkus && !flowBuilder.skuDetailsList[0].b.optString("packageName").isEmpty()
        val hasOldSku = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noExternalTransactionId = TextUtils.isEmpty(null)
        if (hasOldSku && !noExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        flowParams.updateParams = UpdateParams(18)
        val chosenSkus = flowBuilder.skuDetailsList
        flowParams.skuDetailsList = if (chosenSkus != null) ArrayList(chosenSkus) else ArrayList()
        flowParams.productDetailsList = zzco.zzl()

        // Launch the billing flow
        return billingClient.d(activity, flowParams).a
    }

    /**
     * Called by the Billing Library when new purchases have been made.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Response codes other than 0, 1 and 7 post nothing.
        when (billingResult.a) {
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
            if (purchase.c.optInt("purchaseState", 1) == 4) return@forEach
            // A missing "acknowledged" field counts as acknowledged, so that purchase is skipped.
            if (purchase.c.optBoolean("acknowledged",
                    true)) {
                return@forEach
            }

            val acknowledgeBuilder = a_2(0)
            // Falls back to "purchaseToken" when "token" is absent.
            acknowledgeBuilder.b = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
            val purchaseToken = acknowledgeBuilder.b
                ?: throw IllegalArgumentException("Purchase token must be set")
            val acknowledgePurchaseParams = AcknowledgeParams()
            acknowledgePurchaseParams.purchaseToken = purchaseToken
            billingClient.a(acknowledgePurchaseParams) { billingResult ->
                Log.d("調査",
                    "acknowledgePurchase(), billingResult = $billingResult")
                onCompleted()
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.a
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
        if (!billingClient.c()) {
            return
        }
        // create() only ever assigns a BillingClientImpl (s_2 included, as that variable's type
        // requires), so this cast holds.
        val client = billingClient as BillingClientImpl
        if (!client.c()) {
            val result = w_2.l
            client.t(2, 9, result)
            onQueryPurchasesResponse(result, zzco.zzl())
        } else if (TextUtils.isEmpty("subs")) {
            zze.zzl("BillingClient", "Please provide a valid product type.")
            val result = w_2.g
            client.t(50, 9, result)
            onQueryPurchasesResponse(result, zzco.zzl())
        } else if (BillingClientImpl.g(m_2(0, client, this), 30000L, j_2(client, this, 1), client.r(),
                client.j()) == null) {
            val result = client.h()
            client.t(25, 9, result)
            onQueryPurchasesResponse(result, zzco.zzl())
        }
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
        billingClient.f(this)
    }

    /**
     * Query SkuDetails for [LIST_OF_SKUS].
     */
    fun querySkuDetails() {
        // Copies the list so that params never shares the companion's list.
        val skuList = ArrayList<String>(LIST_OF_SKUS)
        val params = SkuQueryParams()
        params.skuList = skuList

        billingClient.e(params, this)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        val responseCode = billingResult.a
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
                            put(details.b.optString("productId"), details)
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
