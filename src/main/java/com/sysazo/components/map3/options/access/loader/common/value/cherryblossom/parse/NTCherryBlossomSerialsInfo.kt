/*
 * Groups three optional serial strings; any or all may be null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

data class NTCherryBlossomSerialsInfo(
    val statusSerial: String?,
    val entireSerial: String?,
    val partialSerial: String?,
)
