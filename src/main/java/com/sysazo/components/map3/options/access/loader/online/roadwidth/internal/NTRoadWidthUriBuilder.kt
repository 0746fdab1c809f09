package com.sysazo.components.map3.options.access.loader.online.roadwidth.internal

import android.net.Uri

internal class NTRoadWidthUriBuilder(baseUrl: String) {

    /**
     * The builder is shared and appendPath mutates it, so each call appends to a copy of it.
     */
    private val builder: Uri.Builder

    init {
        builder = Uri.parse(baseUrl).buildUpon()
    }

    fun makeMainUrl(serial: String, mesh: String, extension: String): String {
        val b = builder.build().buildUpon()
        b.appendPath(serial)
        // The extension is joined directly to the mesh, so it must carry its own dot.
        b.appendPath(mesh + extension)
        return b.build().toString()
    }

    fun makeMetaUrl(meta: String): String {
        val b = builder.build().buildUpon()
        b.appendPath(meta)
        return b.build().toString()
    }
}
