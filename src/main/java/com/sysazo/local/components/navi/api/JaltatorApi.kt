/*
 * Declares GPS logging start and stop, plus a flag for whether logging is running.
 */
package com.sysazo.local.components.navi.api

interface JaltatorApi {

    val isDuringGpsLogging: Boolean

    fun startGpsLogging()

    fun stopGpsLogging()
}
