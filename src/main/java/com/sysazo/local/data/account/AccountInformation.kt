/*
 * Holds account membership, which may be null as well as true or false.
 */
package com.sysazo.local.data.account

data class AccountInformation(
    val isMember: Boolean? = false,
)
