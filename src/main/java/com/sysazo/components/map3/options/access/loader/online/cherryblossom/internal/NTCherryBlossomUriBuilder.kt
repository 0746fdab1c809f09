/*
 * Builds the JSON addresses for the meta, entire, partial and status resources by appending path
 * segments to a base URL. Each call parses baseUrl afresh, so one instance can be reused for any
 * number of addresses.
 */
package com.sysazo.components.map3.options.access.loader.online.cherryblossom.internal

import android.net.Uri

internal class NTCherryBlossomUriBuilder(val baseUrl: String) {

    companion object {
        private const val META_PATH = "meta"
        private const val ENTIRE_PATH = "entire"
        private const val PARTIAL_PATH = "partial"
        private const val STATUS_PATH = "status"
        private const val EXTENSION = ".json"
    }

    fun makeMetaUrl(): String {
        // buildUpon keeps the base URL's existing path and query. appendPath adds one encoded
        // segment, so a serial or mesh containing a slash stays inside a single segment.
        return Uri.parse(baseUrl).buildUpon()
            .appendPath(META_PATH + EXTENSION)
            .build()
            .toString()
    }

    fun makeEntireUrl(serial: String): String {
        // For example, serial S gives base/entire/S/entire.json.
        return Uri.parse(baseUrl).buildUpon()
            .appendPath(ENTIRE_PATH)
            .appendPath(serial)
            .appendPath(ENTIRE_PATH + EXTENSION)
            .build()
            .toString()
    }

    fun makeStatusUrl(serial: String): String {
        return Uri.parse(baseUrl).buildUpon()
            .appendPath(STATUS_PATH)
            .appendPath(serial)
            .appendPath(STATUS_PATH + EXTENSION)
            .build()
            .toString()
    }

    fun makePartialUrl(serial: String, mesh: String): String {
        return Uri.parse(baseUrl).buildUpon()
            .appendPath(PARTIAL_PATH)
            .appendPath(serial)
            .appendPath(mesh + EXTENSION)
            .build()
            .toString()
    }

}
