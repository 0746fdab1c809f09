/*
 * Retrofit interface for the start-up data call and for login. Login posts a string map as the
 * body and returns account information.
 */
package com.sysazo.local.infra.net.api

import com.sysazo.local.data.account.AccountInformation
import com.sysazo.local.data.account.Initial

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    @GET("initial")
    suspend fun initial(): Response<Initial>

    @POST("account/manage/login")
    suspend fun login(
        @Body body: Map<String, String>,
    ): Response<AccountInformation>
}
