package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.google.gson.annotations.SerializedName

/**
 * 桜スポットのプロパティ
 */
data class NTCherryBlossomMainProperties(
        /** ID */
        @SerializedName("code")
        val code: String?,
        /** 名前 */
        @SerializedName("name")
        val name: String?,
        /** よみ */
        @SerializedName("ruby")
        val ruby: String?,
        /** 住所 */
        @SerializedName("address_name")
        val addressName: String?,
        /** 位置情報 */
        @SerializedName("coord")
        val coord: NTCherryBlossomMainLocation?,
        /** true: インソーシングデータ, false: アウトソーシングデータ */
        @SerializedName("isInsourcing")
        val isInsourcing: Boolean?
)
