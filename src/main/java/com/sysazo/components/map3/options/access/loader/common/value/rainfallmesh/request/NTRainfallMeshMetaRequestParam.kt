/*
 * Value class for a rainfall-mesh metadata request, keyed only by its time range, which defaults
 * to ForecastRange.REALTIME, so two instances are equal exactly when their ranges are equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request

import app.traffic.ForecastRange

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * Valueクラス
 *
 * @param requestTerm　メタデータ取得を行いたい時間幅を指定します
 *
 */
class NTRainfallMeshMetaRequestParam(
    val requestTerm: ForecastRange = ForecastRange.REALTIME
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            null -> false
            is NTRainfallMeshMetaRequestParam -> equals(other)
            else -> false
        }
    }

    private fun equals(other: NTRainfallMeshMetaRequestParam): Boolean = requestTerm == other.requestTerm

    override fun hashCode(): Int {
        // Hashing the range alone matches the single-field equality.
        return requestTerm.hashCode()
    }
}
