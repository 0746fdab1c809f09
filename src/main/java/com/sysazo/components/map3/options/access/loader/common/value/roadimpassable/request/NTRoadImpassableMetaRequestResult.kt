package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMetaInfo

/**
 * 通行不可道路メタ情報のリクエスト結果
 *
 * @param requestParam リクエストパラメータ
 * @param metaInfo メタ情報
 */
class NTRoadImpassableMetaRequestResult(
    requestParam: NTRoadImpassableMetaRequestParam,
    val metaInfo: NTRoadImpassableMetaInfo
) : NTBaseRequestResult<NTRoadImpassableMetaRequestParam>(requestParam)
