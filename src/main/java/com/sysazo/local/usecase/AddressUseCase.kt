/*
 * Looks up an address for a coordinate on the IO dispatcher. It formats the location's millisecond
 * fields as "latitude,longitude", for example 100 and 200 become "100,200", queries
 * AddressRepository and returns the first item.
 */
package com.sysazo.local.usecase

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.data.address.AddressItem
import com.sysazo.local.infra.repository.AddressRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class AddressUseCase(private val repository: AddressRepository) {
    private val coroutineDispatcher = Dispatchers.IO

    suspend fun getAddress(location: NTGeoLocation): AddressItem? {
        return withContext(coroutineDispatcher) {

            val locationString = "${location.latitudeMillSec},${location.longitudeMillSec}"

            try {
                // A null response, null or empty items, or any exception all give null.
                repository.getAddress(locationString)?.items?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        }
    }
}
