package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import n7.c_2

/**
 * 桜スポットのメタ情報レスポンス
 */
data class NTCherryBlossomMetaResponse(
        /** シリアル番号 */
        @c_2("serials")
        val serials: NTCherryBlossomMetaSerials?,
        /** メッシュコード配列 */
        @c_2("meshes")
        val meshes: List<String>?
)
