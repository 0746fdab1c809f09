/*
 * Declares a roadside tree loader with a meta kind and a main kind. Each is queued by param and
 * read back from a cache by the same param type. Every param and the serial for the freshness
 * check are nullable, so implementations must accept null.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult

/**
 * The getters return nullable results, so a lookup can come back empty for a param that has been
 * queued but not yet answered or that was never queued. clearCache drops what these getters read.
 */
interface INTRoadsideTreeLoader {
    /**
     * 道路並木のMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTRoadsideTreeMetaRequestParam?): Boolean

    /**
     * 道路並木のMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTRoadsideTreeMainRequestParam?): Boolean

    /**
     * 道路並木のMetaデータを取得します。
     */
    fun getMetaCacheData(param: NTRoadsideTreeMetaRequestParam?): NTRoadsideTreeMetaRequestResult?
    /**
     * 道路並木のMainデータを取得します。
     */
    fun getMainCacheData(param: NTRoadsideTreeMainRequestParam?): NTRoadsideTreeMainRequestResult?

    /**
     * 最新のMetaを保持しているか確認をします。
     * @param serial
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(serial: String?): Boolean

    /**
     * キャッシュのクリアを行います。
     */
    fun clearCache()
}
