/*
 * Builds request URLs by appending path segments to a fixed base URL, one form for main data per
 * serial and mesh and one for meta.
 */
package com.sysazo.components.map3.options.access.loader.online.parkingstop.internal

import android.net.Uri

internal class NTParkingStopUriBuilder(baseUrl: String) {

    private val baseUri = Uri.parse(baseUrl)

    /**
     * リクエストURLの構築.
     */
    fun makeMainUrl(serial: String, mesh: String, extension: String): String {
        val builder = baseUri.buildUpon()
        builder.appendPath(serial)
        // Mesh and extension form one segment, e.g. serial "A", mesh "533945", extension ".bin"
        // gives base/A/533945.bin.
        builder.appendPath(mesh + extension)
        return builder.build().toString()
    }


    /**
     * リクエストURLの構築
     */
    fun makeMetaUrl(meta: String): String {
        val builder = baseUri.buildUpon()
        builder.appendPath(meta)
        return builder.build().toString()
    }
}
