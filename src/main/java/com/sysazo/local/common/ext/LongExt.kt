/*
 * Formats seconds as hours:minutes:seconds, with hours not capped at 24, so 3725 gives 01:02:05.
 */
package com.sysazo.local.common.ext

fun Long.secondsToTimeString(): String =
    String.format(
        "%02d:%02d:%02d",
        this / 3600,
        (this % 3600) / 60,
        this % 60
    )
