/*
 * Builds road-impassable download URLs from one base URL. The main URL adds a first-level segment
 * and the file name plus ".pbf", and the meta URL adds "meta.json". Each call parses baseUrl
 * again, so the builder keeps no other state.
 */
package com.sysazo.components.map3.options.access.loader.online.road.internal

import android.net.Uri

class NTRoadImpassableUriBuilder(val baseUrl: String) {

    companion object {
        /** pbfファイルの拡張子 */
        private const val PBF_EXTENSION = ".pbf"
        /** メタ情報のファイル名 */
        private const val META_JSON = "meta.json"
    }

    /**
     * メインデータのURLを生成する.
     *
     * @param region 1階層目のパス
     * @param roadId 拡張子なしのファイル名
     * @return メインデータのURL
     */
    fun makeMainUrl(region: String, roadId: String): String {
        // appendPath encodes each segment, so a slash inside region or roadId stays in that one
        // segment and adds no level.
        return Uri.parse(baseUrl).buildUpon()
                .appendPath(region)
                .appendPath(roadId + PBF_EXTENSION)
                .build().toString()
    }

    /**
     * メタ情報のURLを生成する.
     *
     * @return メタ情報のURL
     */
    fun makeMetaUrl(): String {
        return Uri.parse(baseUrl).buildUpon()
                .appendPath(META_JSON)
                .build().toString()
    }
}
