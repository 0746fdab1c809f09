/*
 * Lowercases using the device's default locale, so the result can differ between locale settings.
 */
package com.sysazo.local.common.ext

import java.util.Locale

fun String.toLowerCase(): String = this.lowercase(Locale.getDefault())
