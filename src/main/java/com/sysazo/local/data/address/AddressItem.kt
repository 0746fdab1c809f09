package com.sysazo.local.data.address

data class AddressItem(
    val code: String? = null,
    val name: String? = null,
    val address: List<Address>? = null
) {
    /**
     * Returns the first nested address whose parsed level equals targetLevel, or null if the list
     * is null or nothing matches.
     */
    fun address(targetLevel: Int): Address? {
        return address?.firstOrNull { it.level() == targetLevel }
    }
}
