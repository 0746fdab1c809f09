/*
 * Holds a title with an optional icon resource id, null by default.
 */
package com.sysazo.local.speedometer.data

data class ListItemData(
    val title: String,
    val iconResId: Int? = null,
)
