/*
 * Index helpers that clamp out-of-range positions instead of throwing. getOrNear falls back to the
 * first or last element, and subListSafety clamps its bounds or returns null.
 */
package com.sysazo.local.common.ext

import kotlin.math.max

fun <T> List<T>.getOrNear(targetIndex: Int): T? =
    getOrNull(targetIndex) ?: if (targetIndex < 0) {
        firstOrNull()
    } else {
        lastOrNull()
    }

fun <T> List<T>.subListSafety(
    fromIndex: Int,
    toIndex: Int,
): List<T>? {
    var old = max(fromIndex, 0)
    val new = max(toIndex, 0)

    // Null when the clamped start is past the end or after the end index, so from 5 to 2 on any
    // list gives null.
    if (old <= lastIndex && old <= new) {
        return if (new > lastIndex) subList(old, size) else subList(old, new)
    }

    return null
}
