package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.google.gson.annotations.SerializedName

/**
 * 桜スポットのメタ情報-シリアル番号
 */
data class NTCherryBlossomMetaSerials(
        /** データ全体のシリアル番号 */
        @SerializedName("entire")
        val entire: String?,
        /** データのステータスのシリアル番号 */
        @SerializedName("status")
        val status: String?,
        /** データの一部のシリアル番号 */
        @SerializedName("partial")
        val partial: String?
)
