/*
 * Value class holding the mesh name, serial and time range of a request for main rainfall-mesh
 * data, with equality and hashing defined over all three fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request

import app.traffic.ForecastRange

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * Valueクラス
 *
 * @param meshName　メッシュ名
 * @param serial　シリアル
 * @param requestTerm　メインデータで要求したいデータの時間範囲
 */
class NTRainfallMeshMainRequestParam(
    val meshName: String,
    val serial: String,
    val requestTerm: ForecastRange
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is NTRainfallMeshMainRequestParam) {
            // The smart cast makes this call resolve to the private typed overload below, so it
            // does not recurse into this method.
            equals(other)
        } else {
            false
        }
    }

    private fun equals(other: NTRainfallMeshMainRequestParam): Boolean =
        meshName == other.meshName
            && serial == other.serial
            && requestTerm == other.requestTerm

    override fun hashCode(): Int {
        // Combining the field hashes with xor keeps equal objects on equal hashes.
        return meshName.hashCode() xor
                serial.hashCode() xor
                requestTerm.hashCode()
    }
}
