/*
 * Retrofit call that fetches address data for a coordinate string sent as the coord query
 * parameter.
 */
package com.sysazo.local.infra.net.api

import com.sysazo.local.data.address.AddressApiData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AddressApi {
    @GET("mocha/address")
    suspend fun getAddress(@Query("coord") coord: String): Response<AddressApiData>
}
