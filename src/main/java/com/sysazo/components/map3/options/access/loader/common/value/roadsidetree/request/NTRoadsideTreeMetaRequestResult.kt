package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo

/**
 * 道路沿い木描画メタ情報リクエスト結果クラス。
 *
 * @param requestParam リクエストパラメータ
 * @param metaInfo 道路沿い木描画メタ情報データ
 */
class NTRoadsideTreeMetaRequestResult(
    requestParam: NTRoadsideTreeMetaRequestParam,
    val metaInfo: NTRoadsideTreeMetaInfo
) : NTBaseRequestResult<NTRoadsideTreeMetaRequestParam>(requestParam)
