/*
 * Parsed form of the rainfall metadata JSON, built only through createFromJson because the
 * constructor is private. Gson fills serial and targets, then the raw text is kept in metaJson.
 * Equality and the hash use serial alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh

import android.text.TextUtils

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

/**
 * 雨域の、Meta情報JSONの [データクラス]です。
 */
class NTRainfallMeshMetaInfo {

    /** メタ情報のSerial値 */
    @SerializedName("serial")
    val serial: Long?

    /** 対象の一覧 */
    @SerializedName("targets")
    val targets: List<Long>
    /** メタJSONのデータ */
    var metaJson: String? = null

    /**
     * コンストラクタ
     *
     * @param serial メタ情報のSerial値
     * @param targets 対象の一覧
     * @param metaJson メタJSONのデータ
     */
    private constructor(serial: Long? = null, targets: List<Long> = ArrayList(), metaJson: String? = null) {
        this.serial = serial
        this.targets = targets
        this.metaJson = metaJson
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NTRainfallMeshMetaInfo) {
            // 比較対象のオブジェクトが 有効な雨域メタ情報 ではない場合、falseを返す。
            return false
        }
        // Both serials are compared as text, so two null serials match as "null", while targets
        // and metaJson are ignored.
        return TextUtils.equals(serial.toString(), other.serial.toString())
    }

    override fun hashCode(): Int {
        return serial?.hashCode() ?: 0
    }

    /**
     * このオブジェクトが有効かどうか
     *
     * @return 有効な場合true, 無効な場合false
     */
    fun isValid(): Boolean {
        // An instance as returned by createFromJson holds the non-empty input here, so it is
        // valid.
        return !TextUtils.isEmpty(metaJson)
    }

    companion object {

        /**
         * JSONからインスタンスを生成します。
         * @param json 生成元のJSON
         */
        fun createFromJson(json: String?): NTRainfallMeshMetaInfo? {
            if (TextUtils.isEmpty(json)) {
                return null
            }

            val mapper = Gson()
            try {
                // Malformed JSON makes Gson throw, and the input "null" yields null, which fails
                // the cast; both cases land in the catch and end in null.
                val meta = mapper.fromJson(json, NTRainfallMeshMetaInfo::class.java) as NTRainfallMeshMetaInfo
                meta.metaJson = json
                return meta
            } catch (ex: Exception) {
                // 解析に失敗した場合はnullを返す
            }

            return null
        }
    }
}
