package com.sysazo.components.map3.options.access.loader.online.roadwidth.internal

import android.net.Uri

internal class NTRoadWidthUriBuilder(baseUrl: String) {

    /**
     * The builder is shared and appendPath mutates it, so each call appends to segments added by
     * earlier calls.
     */
    private val builder: Uri.Builder

    init {
        builder = Uri.parse(baseUrl).buildUpon()
    }

    fun makeMainUrl(serial: String, mesh: String, extension: String): String {
        builder.appendPath(serial)
        // The extension is joined directly to the mesh, so it must carry its own dot.
        builder.appendPath(mesh + extension)
        return builder.build().toString()
    }

    fun makeMetaUrl(meta: String): String {
        builder.appendPath(meta)
        return builder.build().toString()
    }
}
