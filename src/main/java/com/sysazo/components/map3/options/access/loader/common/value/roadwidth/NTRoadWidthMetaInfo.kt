/*
 * Road width meta information parsed from JSON by Gson, with the raw input kept in metaJson.
 * Identity rests on serial alone. isValid needs serial, identifier and metaJson all non-empty.
 * createFromJson returns null for null or empty input, or when parsing throws.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

import android.text.TextUtils

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

/**
 * 道路幅員メタ情報クラス。
 *
 * @param serial メタ情報の識別子
 * @param identifier 識別子
 * @param metaJson メタ情報のJSON文字列
 */
class NTRoadWidthMetaInfo private constructor(
    @SerializedName("serial")
    val serial: String? = null,
    @SerializedName("identify")
    val identifier: String? = null,
    var metaJson: String? = null
) {

    /**
     * 道路幅員メタ情報が同一か比較する。
     *
     * @param obj 道路幅員メタ情報オブジェクト
     * @return 結果
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is NTRoadWidthMetaInfo) {
            return false
        }
        // Infos with the same serial are equal even if identifier or metaJson differ; two null
        // serials are also equal.
        return TextUtils.equals(this.serial, obj.serial)
    }

    /**
     * @return ハッシュコードを取得する。
     */
    override fun hashCode(): Int {
        // A null serial hashes to 0, which matches equals treating null serials as equal.
        return serial?.hashCode() ?: 0
    }

    /**
     * 有効なメタ情報か判定する。
     *
     * @return 有効な場合は trueを、無効な場合は false を返す
     */
    fun isValid(): Boolean {
        // An empty string fails the same way as null.
        if (TextUtils.isEmpty(this.serial) ||
            TextUtils.isEmpty(this.identifier) ||
            TextUtils.isEmpty(this.metaJson)
        ) {
            return false
        }
        return true
    }

    companion object {
        fun createFromJson(json: String?): NTRoadWidthMetaInfo? {
            if (TextUtils.isEmpty(json)) {
                return null
            }
            val jsonMapper = Gson()
            var metaInfo: NTRoadWidthMetaInfo? = null
            try {
                // identifier is read from the "identify" key.
                metaInfo = jsonMapper.fromJson(json, NTRoadWidthMetaInfo::class.java)
                // Setting metaJson after parsing overwrites any value Gson read, so it always
                // holds the whole input string.
                metaInfo.metaJson = json
            } catch (_: Exception) {
            }
            // Any exception leaves metaInfo null.
            return metaInfo
        }
    }
}
