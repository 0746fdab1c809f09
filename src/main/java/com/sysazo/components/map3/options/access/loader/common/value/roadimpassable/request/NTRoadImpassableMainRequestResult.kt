package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request

import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMainInfo

/**
 * 通行不可道路メイン情報のリクエスト結果
 *
 * @param param リクエストパラメータ
 * @param info 通行不可道路メイン情報
 */
data class NTRoadImpassableMainRequestResult(
    val param: NTRoadImpassableMainRequestParam,
    val info: NTRoadImpassableMainInfo
)
