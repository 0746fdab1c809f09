/*
 * Holds an option's title and an optional description, null by default.
 */
package com.sysazo.local.speedometer.data

data class RadioButtonItem(val title: String, val description: String? = null)
