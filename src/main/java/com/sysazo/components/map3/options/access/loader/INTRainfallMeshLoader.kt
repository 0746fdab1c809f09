/*
 * Declares a rainfall mesh loader with meta and main requests. Each is queued by param and read
 * back from a cache by the same param type. Its freshness check is scoped by a ForecastRange
 * together with the serial.
 */
package com.sysazo.components.map3.options.access.loader

import app.traffic.ForecastRange
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestResult

/**
 * Unlike the other loaders in this package, it declares no clearCache.
 */
interface INTRainfallMeshLoader {
    fun addMetaRequestQueue(param: NTRainfallMeshMetaRequestParam): Boolean
    fun addMainRequestQueue(param: NTRainfallMeshMainRequestParam): Boolean
    /**
     * Both getters return a nullable result, so a lookup can report that nothing is held for the
     * param.
     */
    fun getMetaCacheData(param: NTRainfallMeshMetaRequestParam): NTRainfallMeshMetaRequestResult?
    fun getMainCacheData(param: NTRainfallMeshMainRequestParam): NTRainfallMeshMainRequestResult?
    fun isLatestMeta(timeRange: ForecastRange, serial: String): Boolean
}
