/*
 * Sends completed Play Billing purchases to BillingRepository.afterBilling as one request map,
 * plus the operation type and extra parameters. The map holds the purchases' original JSON, their
 * signatures, an empty payment detail and the type. A null purchaseParams is sent as an empty
 * string.
 */
package com.sysazo.local.usecase

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.gson.JsonArray
import com.sysazo.local.infra.repository.BillingRepository

class BillingUseCase(
    private val repository: BillingRepository
) {

    suspend fun afterBilling(

        purchaseList: List<Purchase>,

        type: String,

        purchaseParams: String?
    ) {
        repository.afterBilling(
            mapOf(
                KEY_PURCHASE_DATA_LIST to createPurchaseRequestParam(purchaseList = purchaseList),
                KEY_SIGNATURE to createSignaturesRequestParam(purchaseList = purchaseList),
                KEY_PAYMENT_DETAIL to "",
                KEY_OPERATION_TYPE to type
            ),
            type,
            purchaseParams ?: ""
        )
    }

    private fun createSignaturesRequestParam(
        consumeInAppList: List<PurchaseHistoryRecord>? = null,
        purchaseList: List<Purchase>?
    ): String {
        // Consumed history records are added before purchases; afterBilling passes only
        // purchaseList, so consumeInAppList stays null. Two purchases signed "a" and "b" give
        // ["a","b"].
        val signatures  = JsonArray()

        consumeInAppList?.forEach {
            signatures.add(it.signature)
        }

        purchaseList?.forEach {
            signatures.add(it.signature)
        }

        return signatures.toString()
    }

    private fun createPurchaseRequestParam(
        consumeInAppList: List<PurchaseHistoryRecord>? = null,
        purchaseList: List<Purchase>?
    ): String {
        val purchaseDataList = mutableListOf<String>()

        consumeInAppList?.forEach {
            purchaseDataList.add(it.originalJson)
        }

        purchaseList?.forEach {
            purchaseDataList.add(it.originalJson)
        }

        // Kotlin's list toString joins entries with ", " inside brackets, so two JSON strings
        // become [json1, json2] rather than a Gson-serialized array of strings.
        return purchaseDataList.toString()
    }
}

private const val KEY_PURCHASE_DATA_LIST = "purchaseDataList"
private const val KEY_SIGNATURE = "signatures"
private const val KEY_PAYMENT_DETAIL = "paymentDetail"
private const val KEY_OPERATION_TYPE = "operationType"
