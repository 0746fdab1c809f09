/*
 * Fetches address data for a coordinate string from AddressApi and returns null when body() gives
 * none.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.data.address.AddressApiData
import com.sysazo.local.infra.net.api.AddressApi

class AddressRepository(
    private val api: AddressApi
) {
    suspend fun getAddress(coord: String): AddressApiData? {
        return api.getAddress(coord).body()
    }
}
