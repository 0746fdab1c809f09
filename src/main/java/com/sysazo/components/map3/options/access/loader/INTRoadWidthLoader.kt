/*
 * Declares a road width loader with a meta kind and a main kind. Each is queued by a non-null
 * param and later read from a cache by the same param type. The freshness check takes a non-null
 * serial.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestResult

interface INTRoadWidthLoader {
    /**
     * 道幅情報のMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTRoadWidthMetaRequestParam): Boolean

    /**
     * 道幅情報のMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTRoadWidthMainRequestParam): Boolean

    /**
     * A null result means nothing is held for the param.
     */
    fun getMetaCacheData(param: NTRoadWidthMetaRequestParam): NTRoadWidthMetaRequestResult?
    fun getMainCacheData(param: NTRoadWidthMainRequestParam): NTRoadWidthMainRequestResult?

    /**
     * 最新のMetaを保持しているか確認をします。
     * @param serial
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(serial: String): Boolean
    /**
     * Discards the cached meta and main results.
     */
    fun clearCache()
}
