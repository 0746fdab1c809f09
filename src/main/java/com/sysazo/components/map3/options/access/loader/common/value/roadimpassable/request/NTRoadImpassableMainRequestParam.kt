package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 通行不可道路メイン情報のリクエストパラメータ
 *
 * @param serial リクエスト番号
 * @param meshName リクエストメッシュ番号
 */
data class NTRoadImpassableMainRequestParam(
    val serial: String,
    val meshName: String
) : NTBaseRequestParams()
