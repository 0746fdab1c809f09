package com.sysazo.components.map3.options.access.loader.online.rainfallmesh.internal

import android.net.Uri

/**
 * 降雨メッシュ用のURIビルダー
 */
internal class NTRainfallMeshUriBuilder(val baseUrl: String) {

    companion object {
        /** URLのクエリパラメータ「serial」 */
        private const val URL_PARAM_SERIAL = "serial"
    }

    /**
     * メインデータのURLを生成する.
     *
     * @param predictionRange
     * @param serial シリアル情報
     * @param mesh メッシュ名
     * @return メインデータのURL
     */
    fun makeMainUrl(predictionRange: String, serial: String, mesh: String): String {
        return Uri.parse(baseUrl).buildUpon()
                .appendPath(predictionRange)
                .appendPath(mesh)
                .appendQueryParameter(URL_PARAM_SERIAL, serial)
                .build().toString()
    }

    /**
     * メタ情報のURLを生成する.
     *
     * @param predictionRange
     * @param meta meta.json
     * @return メタ情報のURL
     */
    fun makeMetaUrl(predictionRange: String, meta: String): String {
        // The meta URL has the same range path but no serial query.
        return Uri.parse(baseUrl).buildUpon()
                .appendPath(predictionRange)
                .appendPath(meta)
                .build().toString()
    }
}
