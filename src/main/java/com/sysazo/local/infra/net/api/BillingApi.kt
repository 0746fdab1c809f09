/*
 * Retrofit call that posts purchase details as a form body, with the operation type and purchase
 * parameters in the query. It returns no body.
 */
package com.sysazo.local.infra.net.api

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface BillingApi {
    @FormUrlEncoded
    @POST("google/billing")
    suspend fun afterBilling(
        @FieldMap body: Map<String, String>,
        @Query("operationType") type: String,
        @Query("purchase_params") purchaseParams: String,
    )
}
