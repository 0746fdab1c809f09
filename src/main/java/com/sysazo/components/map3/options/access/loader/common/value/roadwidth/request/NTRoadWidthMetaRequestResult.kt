package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo

/**
 * 道路ピンク本のメタリクエストを実施した結果
 *
 * @property metaInfo   道路ピンク本のメタリクエストの結果情報
 */
class NTRoadWidthMetaRequestResult(
    requestParam: NTRoadWidthMetaRequestParam,
    val metaInfo: NTRoadWidthMetaInfo
) : NTBaseRequestResult<NTRoadWidthMetaRequestParam>(requestParam)
