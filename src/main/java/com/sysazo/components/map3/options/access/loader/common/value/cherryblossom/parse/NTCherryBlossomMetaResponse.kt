package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.google.gson.annotations.SerializedName

/**
 * 桜スポットのメタ情報レスポンス
 */
data class NTCherryBlossomMetaResponse(
        /** シリアル番号 */
        @SerializedName("serials")
        val serials: NTCherryBlossomMetaSerials?,
        /** メッシュコード配列 */
        @SerializedName("meshes")
        val meshes: List<String>?
)
