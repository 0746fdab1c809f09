/*
 * Declares a parking stop loader split into a meta kind and a main kind. A param is queued, and
 * the result is later looked up from a cache with the same param type. All params and the serial
 * given to isLatestMeta are non-null, so callers must handle null before calling.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMetaRequestResult

interface INTParkingStopLoader {
    /**
     * ParkingStopのMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTParkingStopMetaRequestParam): Boolean

    /**
     * ParkingStopのMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTParkingStopMainRequestParam): Boolean

    /**
     * A null result means nothing is held for the param.
     */
    fun getMetaCacheData(param: NTParkingStopMetaRequestParam): NTParkingStopMetaRequestResult?
    fun getMainCacheData(param: NTParkingStopMainRequestParam): NTParkingStopMainRequestResult?

    /**
     * 最新のMetaを保持しているか確認をします。
     * @param serial
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(serial: String): Boolean
    fun clearCache()
}
