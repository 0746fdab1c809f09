/*
 * Keeps the serial of parking-restriction metadata parsed from JSON, plus the raw JSON text.
 * Instances come only from the JSON factory, which lets Gson fill the serial and then stores the
 * original string.
 */
package com.sysazo.components.map3.options.access.loader.common.value.parkingstop

import android.text.TextUtils

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

/**
 * 駐車禁止データのメタ情報.
 */
class NTParkingStopMetaInfo private constructor(
        @SerializedName("serial") val serial: String? = null,
        var metaJson: String? = null) {

    /**
     * データが有効かを確認する.
     *
     * シリアルとメタデータ文字列が存在するか
     * @return true 有効 false 無効
     */
    fun isValid(): Boolean {
        // Both must be non-empty, so JSON without a serial field gives an invalid instance.
        return !TextUtils.isEmpty(serial) && !TextUtils.isEmpty(metaJson)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NTParkingStopMetaInfo) {
            return false
        }
        // Instances with the same serial are equal even when their JSON texts differ.
        return TextUtils.equals(serial, other.serial)
    }

    override fun hashCode(): Int {
        return if (serial != null) serial.hashCode() else 0
    }

    companion object {

        /**
         * メタ情報を生成.
         * @param json 対象のJSON
         * @return Metaデータ
         */
        fun createFromJson(json: String?): NTParkingStopMetaInfo? {
            if (TextUtils.isEmpty(json)) {
                return null
            }
            val mapper = Gson()
            var info: NTParkingStopMetaInfo? = null
            try {
                // Any exception from Gson is swallowed, so malformed JSON returns null, as empty
                // input does.
                info = mapper.fromJson(json!!, NTParkingStopMetaInfo::class.java) as NTParkingStopMetaInfo
                info!!.metaJson = json
            } catch (e: Exception) {
            }

            return info
        }
    }
}
