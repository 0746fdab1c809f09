/*
 * Forwards a purchase result to BillingApi.afterBilling as a suspend call, passing body, type and
 * purchaseParams through unchanged.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.infra.net.api.BillingApi

class BillingRepository(
    private val billingApi: BillingApi
) {
    suspend fun afterBilling(body: Map<String, String>, type: String, purchaseParams: String) {
        billingApi.afterBilling(body = body, type = type, purchaseParams = purchaseParams)
    }
}
