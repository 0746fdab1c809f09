package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo

/**
 * 道路ピンク本のMainリクエストを実施した結果
 *
 * @property mainInfo   Mainリクエストの結果情報
 */
class NTRoadWidthMainRequestResult(
    requestParam: NTRoadWidthMainRequestParam,
    val mainInfo: NTRoadWidthMainInfo
) : NTBaseRequestResult<NTRoadWidthMainRequestParam>(requestParam)
