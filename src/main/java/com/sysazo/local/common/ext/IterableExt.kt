/*
 * Averages integers and returns null instead of NaN when the iterable is empty.
 */
package com.sysazo.local.common.ext

fun Iterable<Int>.averageOrNull() = average().let {
    if (it.isNaN()) null else it
}
