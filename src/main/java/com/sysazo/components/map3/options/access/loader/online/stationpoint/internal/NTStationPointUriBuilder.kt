/*
 * Builds download URLs for station point data by appending path segments to a base URL. Metadata
 * paths are the datum, then meta/serial.json. Main data paths are the datum, then content, the
 * serial and the mesh name plus .pbf; for WGS84, serial s and mesh m, the path ends in
 * wgs84/content/s/m.pbf. appendPath encodes each segment, so reserved characters in a serial or
 * mesh name stay within one segment.
 */
package com.sysazo.components.map3.options.access.loader.online.stationpoint.internal

import android.net.Uri
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestParam

/**
 * NTStationPoint を取得する際のURLを生成するクラス
 */
internal class NTStationPointUriBuilder(baseUrl: String) {

    /**
     * Parsed once; each make call starts a new builder from it, so the base stays unchanged.
     */
    private val baseUri = Uri.parse(baseUrl)

    companion object {
        private const val METADATA_FILE_NAME = "serial.json"

        private const val PBF_EXTENSION = ".pbf"

        private const val META_PATH = "meta"

        private const val MAIN_PATH = "content"
    }

    /**
     * The same strings the provider stores in its datum columns.
     */
    private fun toPathString(datum: NTDatum) = when(datum) {
        NTDatum.TOKYO -> "tokyo"
        NTDatum.WGS84 -> "wgs84"
    }

    /** メタ情報データを取得するためのURLを生成 */
    fun makeMetaUrl(metaParam: NTStationPointMetaRequestParam) : String {
        return baseUri.buildUpon()
                .appendPath(toPathString(metaParam.key.datum))
                .appendPath(META_PATH)
                .appendPath(METADATA_FILE_NAME)
                .build()
                .toString()
    }

    /** メインデータを取得するためのURLを生成 */
    fun makeMainUrl(mainParam: NTStationPointMainRequestParam): String {
        return baseUri.buildUpon()
                .appendPath(toPathString(mainParam.key.datum))
                .appendPath(MAIN_PATH)
                .appendPath(mainParam.serial)
                .appendPath(mainParam.meshName + PBF_EXTENSION)
                .build()
                .toString()
    }
}
