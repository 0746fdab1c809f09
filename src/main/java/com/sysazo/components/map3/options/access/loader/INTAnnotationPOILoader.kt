/*
 * Declares the loader contract for annotation POI data, split into a meta kind and a main kind.
 * Callers queue a request with a param object and later read the result from a cache with a param
 * of the same type. The freshness check on the meta takes a language as well as a serial, and no
 * parameter here may be null.
 */
package com.sysazo.components.map3.options.access.loader

import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMetaRequestResult

interface INTAnnotationPOILoader {
    /**
     * AnnotationのMetaデータをリクエストキューに追加します。
     */
    fun addMetaRequestQueue(param: NTAnnotationPOIMetaRequestParam): Boolean

    /**
     * AnnotationのMainデータをリクエストキューに追加します。
     */
    fun addMainRequestQueue(param: NTAnnotationPOIMainRequestParam): Boolean

    /**
     * Each getter returns a nullable result, so a lookup for a param can come back with nothing
     * instead of data.
     */
    fun getMetaCacheData(param: NTAnnotationPOIMetaRequestParam): NTAnnotationPOIMetaRequestResult?
    fun getMainCacheData(param: NTAnnotationPOIMainRequestParam): NTAnnotationPOIMainRequestResult?

    /**
     * 最新のMetaを保持しているか確認をします。
     * @param lang
     * @param serial
     * @return true:最新を保持している / false:最新を保持していない
     */
    fun isLatestMeta(lang: String, serial: String?): Boolean

    /**
     * Discards the cached results that the two getters above read from.
     */
    fun clearCache()
}
