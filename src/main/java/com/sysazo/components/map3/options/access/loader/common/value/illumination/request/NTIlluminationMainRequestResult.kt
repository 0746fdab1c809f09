package com.sysazo.components.map3.options.access.loader.common.value.illumination.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.illumination.NTIlluminationMainInfo

/**
 * 作図要素取得のリクエスト結果クラス.
 *
 * @param requestParam リクエストパラメータ.
 * @param mainInfo 取得した作図要素情報.
 */
class NTIlluminationMainRequestResult constructor(
    requestParam: NTIlluminationMainRequestParam,
    val mainInfo: NTIlluminationMainInfo
) : NTBaseRequestResult<NTIlluminationMainRequestParam>(requestParam)
