/*
 * Declares a cherry blossom loader with four request kinds: Entire, Meta, Partial and Status. Each
 * kind has its own queue method and cache getter, both typed to the matching nested subtype of
 * NTAbstractCherryBlossomParam. A caller queues a param and then asks the cache with a param of
 * the same subtype, getting null while nothing is cached. Meta freshness is checked against an
 * NTCherryBlossomSerialsInfo instead of a plain serial string. baseDatum reports the coordinate
 * system of the requested dataset.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomSerialsInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomEntireRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomMetaRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomPartialRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTCherryBlossomStatusRequestResult

/**
 * Every param and the serials info are declared nullable, so each implementation has to accept
 * null input. Because each request kind is a distinct nested class, the compiler rejects passing,
 * for example, an Entire param to the Partial or Status methods.
 */
interface INTCherryBlossomLoader {
    /**
     * リクエストを行うデータセットのデータ座標系を取得します。
     */
    val baseDatum: NTDatum

    /**
     * Entireのリクエストキューにデータを登録します。
     */
    fun addEntireRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam?): Boolean

    /**
     * Metaのリクエストキューにデータを登録します。
     */
    fun addMetaRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam?): Boolean

    /**
     * Partialのリクエストキューにデータを登録します。
     */
    fun addPartialRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam?): Boolean

    /**
     * Statusのリクエストキューにデータを登録します。
     */
    @Suppress("UNUSED")
    fun addStatusRequestQueue(param: NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam?): Boolean

    /**
     * Entireのキャッシュデータを取得します。
     *
     * @param param 取得に使用する元パラメータ
     * @return  データがキャッシュしていない場合にはnullを返します。
     */
    fun getEntireCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam?): NTCherryBlossomEntireRequestResult?

    /**
     * Metaのキャッシュデータを取得します。
     *
     * @param param 取得に使用する元パラメータ
     * @return  データがキャッシュしていない場合にはnullを返します。
     */
    fun getMetaCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam?): NTCherryBlossomMetaRequestResult?

    /**
     * Partialのキャッシュデータを取得します。
     *
     * @param param 取得に使用する元パラメータ
     * @return  データがキャッシュしていない場合にはnullを返します。
     */
    fun getPartialCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam?): NTCherryBlossomPartialRequestResult?

    /**
     * Statusのキャッシュデータを取得します。
     *
     * @param param 取得に使用する元パラメータ
     * @return  データがキャッシュしていない場合にはnullを返します。
     */
    @Suppress("UNUSED")
    fun getStatusCacheData(param: NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam?): NTCherryBlossomStatusRequestResult?

    /**
     * 最新のMetaを保持しているか確認をします。
     *
     * @param serialsInfo 最新Metaか比較するデータ
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(serialsInfo: NTCherryBlossomSerialsInfo?): Boolean

    /**
     * キャッシュデータをクリアします。
     */
    fun clearCache()
}
