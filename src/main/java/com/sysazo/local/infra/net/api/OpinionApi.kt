/*
 * Posts a string map as an opinion and returns the raw response body without conversion.
 */
package com.sysazo.local.infra.net.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OpinionApi {
    @POST("opinion/submit")
    suspend fun sendOpinion(@Body body: Map<String, String>): Response<ResponseBody>
}
