package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import n7.c_2

/**
 * 桜スポットのメタ情報-シリアル番号
 */
data class NTCherryBlossomMetaSerials(
        /** データ全体のシリアル番号 */
        @c_2("entire")
        val entire: String?,
        /** データのステータスのシリアル番号 */
        @c_2("status")
        val status: String?,
        /** データの一部のシリアル番号 */
        @c_2("partial")
        val partial: String?
)
