package com.sysazo.components.map3.options.access.loader.common.value.illumination.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.illumination.NTIlluminationMetaInfo

/**
 * 作図要素情報取得のリクエスト結果クラス.
 *
 * @param requestParam リクエストパラメータ
 * @param metaInfo 作図要素のメタ情報
 */
class NTIlluminationMetaRequestResult constructor(
    requestParam: NTIlluminationMetaRequestParam,
    val metaInfo: NTIlluminationMetaInfo
) : NTBaseRequestResult<NTIlluminationMetaRequestParam>(requestParam)
