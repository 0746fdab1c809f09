/*
 * Declares a road closure loader with a meta kind and a main kind, each queued by a nullable param
 * and read back from a cache by the same param type. getBaseDatum reports the coordinate system of
 * the requested dataset. The companion fixes the closure data's own datum at TOKYO.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMetaRequestResult

interface INTRoadImpassableLoader {
    /**
     * リクエストを行うデータセットのデータ座標系を取得します。
     */
    fun getBaseDatum(): NTDatum

    /**
     * 通行止めのMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTRoadImpassableMetaRequestParam?): Boolean

    /**
     * 通行止めのMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTRoadImpassableMainRequestParam?): Boolean

    /**
     * A null result means nothing is held for the param.
     */
    fun getMetaCacheData(param: NTRoadImpassableMetaRequestParam?): NTRoadImpassableMetaRequestResult?
    fun getMainCacheData(param: NTRoadImpassableMainRequestParam?): NTRoadImpassableMainRequestResult?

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

    /**
     * DATA_DATUM is one constant shared by every implementation, while getBaseDatum is answered by
     * each implementation separately, so the two values need not match.
     */
    companion object {
        /**
         * 道路通行止めデータ座標系のNTDatum列挙子
         *
         * 道路通行止め座標系: NTDatum.TOKYO固定
         */
        val DATA_DATUM: NTDatum = NTDatum.TOKYO
    }
}
