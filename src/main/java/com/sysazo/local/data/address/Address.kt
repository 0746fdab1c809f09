/*
 * Address entry whose level is stored as text and read back as an Int, or null when it is missing
 * or non-numeric.
 */
package com.sysazo.local.data.address

data class Address(
    val code: String? = null,
    private val level: String? = null,
    val name: String? = null
) {
    fun level(): Int? {
        return level?.toIntOrNull()
    }
}
