/*
 * Declares a station point loader with a meta kind and a main kind. Each is queued by a non-null
 * param and read back from a cache by the same param type. The freshness check takes a non-null
 * serial.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestResult

interface INTStationPointLoader {
    /**
     * 駅ポイントのMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTStationPointMetaRequestParam): Boolean

    /**
     * 駅ポイントのMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTStationPointMainRequestParam): Boolean
    /**
     * A null result means nothing is held for the param.
     */
    fun getMetaCacheData(param: NTStationPointMetaRequestParam): NTStationPointMetaRequestResult?
    fun getMainCacheData(param: NTStationPointMainRequestParam): NTStationPointMainRequestResult?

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
