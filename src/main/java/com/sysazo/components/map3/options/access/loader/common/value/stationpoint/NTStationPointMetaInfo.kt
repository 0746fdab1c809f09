/*
 * Builds station meta info holding a serial string read from JSON with Gson. It returns null for
 * null or empty input, a parse failure or a missing serial. isValid is a separate check that
 * rejects an empty serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint

import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointMetaResponse
import com.google.gson.Gson

/**
 * 駅メインデータのメタ情報
 *
 * @property serial バージョン
 */
data class NTStationPointMetaInfo private constructor(
    val serial: String
) {
    /**
     * データがバリデーションを通過するかどうか
     */
    fun isValid(): Boolean {
        // createFromJson accepts an empty serial, so input such as {"serial":""} produces an
        // instance that fails here.
        return this.serial.isNotEmpty()
    }

    companion object {

        /**
         * JSON文字列からNTStationPointMetaInfoを作成する
         * 作成できない場合はnullを返す
         */
        fun createFromJson(json: String?): NTStationPointMetaInfo? {
            if (json.isNullOrEmpty()) {
                return null
            }
            val metaDataResponse = try {
                // Gson gives null for a JSON body of null, and that case also returns null.
                Gson().fromJson(json, NTStationPointMetaResponse::class.java) ?: return null
            } catch (exception: Exception) {
                return null
            }
            metaDataResponse.serial?.let { serial ->
                return NTStationPointMetaInfo(serial = serial)
            }
            return null
        }
    }
}
