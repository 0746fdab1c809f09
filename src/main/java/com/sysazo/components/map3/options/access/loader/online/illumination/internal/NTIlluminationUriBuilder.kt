/*
 * Builds illumination server URLs by parsing baseUrl and appending path segments, one for the meta
 * JSON and one for a map JSON per serial and mesh; each call parses baseUrl again, so calls do not
 * affect each other.
 */
package com.sysazo.components.map3.options.access.loader.online.illumination.internal

import android.net.Uri

/**
 * イルミネーションサーバURI生成ビルダークラス。
 * Construct uri of illumination File.
 *
 */
internal class NTIlluminationUriBuilder(val baseUrl: String) {

    /**
     * Metaファイルパス生成
     *
     */
    fun makeMetaUrl(): String {

        // appendPath encodes its argument as a single segment, so the result is baseUrl plus
        // "/meta.json".
        val builder = Uri.parse(baseUrl).buildUpon()
                .appendPath(META_PATH + JSON_EXTENSION)
        return builder.build().toString()
    }

    /**
     * 指定メッシュのMapファイルパス生成
     *
     */
    fun makeMainUrl(serial: String, mesh: String): String {

        val builder = Uri.parse(baseUrl).buildUpon()
                .appendPath(serial)
                .appendPath(mesh + JSON_EXTENSION)
        return builder.build().toString()
    }

    companion object {
        private const val META_PATH = "meta"
        private const val JSON_EXTENSION = ".json"
    }
}
