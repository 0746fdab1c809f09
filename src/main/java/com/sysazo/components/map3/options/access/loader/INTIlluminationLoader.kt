/*
 * Declares a loader for night illumination line data with a meta kind and a main kind. Each kind
 * is queued by param and read back from a cache by the same param type, and null params are
 * allowed throughout. Here the data datum is a mutable property that callers can set.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestResult

interface INTIlluminationLoader {
    /**
     * 夜間照度ラインのMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTIlluminationMetaRequestParam?): Boolean

    /**
     * 夜間照度ラインのMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTIlluminationMainRequestParam?): Boolean

    /**
     * A null result means nothing is held for the given param.
     */
    fun getMetaCacheData(param: NTIlluminationMetaRequestParam?): NTIlluminationMetaRequestResult?
    fun getMainCacheData(param: NTIlluminationMainRequestParam?): NTIlluminationMainRequestResult?

    /**
     * 夜間照度ラインのデータ座標系を保持します。
     */
    var dataDatum: NTDatum

    /**
     * 最新のMetaを保持しているか確認をします。
     * @param serial
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(serial: String?): Boolean
    /**
     * Discards the cached meta and main results.
     */
    fun clearCache()
}
