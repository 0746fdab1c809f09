package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import n7.c_2

/**
 * 桜スポットのプロパティ
 */
data class NTCherryBlossomMainProperties(
        /** ID */
        @c_2("code")
        val code: String?,
        /** 名前 */
        @c_2("name")
        val name: String?,
        /** よみ */
        @c_2("ruby")
        val ruby: String?,
        /** 住所 */
        @c_2("address_name")
        val addressName: String?,
        /** 位置情報 */
        @c_2("coord")
        val coord: NTCherryBlossomMainLocation?,
        /** true: インソーシングデータ, false: アウトソーシングデータ */
        @c_2("isInsourcing")
        val isInsourcing: Boolean?
)
