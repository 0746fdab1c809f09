package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo

/**
 * 道路沿い木描画リクエスト結果クラス。
 *
 * @param requestParam リクエストパラメータ
 * @param mainInfo 道路沿い木描画データ
 */
class NTRoadsideTreeMainRequestResult(
    requestParam: NTRoadsideTreeMainRequestParam,
    val mainInfo: NTRoadsideTreeMainInfo
) : NTBaseRequestResult<NTRoadsideTreeMainRequestParam>(requestParam)
