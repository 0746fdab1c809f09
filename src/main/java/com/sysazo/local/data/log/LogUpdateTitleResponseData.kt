/*
 * Wraps one LogUpdateTitleData, which defaults to null when none is given.
 */
package com.sysazo.local.data.log

data class LogUpdateTitleResponseData(
    val data: LogUpdateTitleData? = null,
)
