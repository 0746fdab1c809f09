/*
 * Carries an optional list of log ids as one payload.
 */
package com.sysazo.local.data.log

data class LogDeleteApiData(
    val ids: List<String>? = null
)
