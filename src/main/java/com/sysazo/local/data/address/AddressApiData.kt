/*
 * Wraps an optional list of address items as one payload.
 */
package com.sysazo.local.data.address

data class AddressApiData(
    val items: List<AddressItem>? = null
)
