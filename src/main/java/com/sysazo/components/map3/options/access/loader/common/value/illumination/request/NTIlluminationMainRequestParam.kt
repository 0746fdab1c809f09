package com.sysazo.components.map3.options.access.loader.common.value.illumination.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 作図要素取得のリクエストパラメータクラス.
 *
 * @param serial シリアル番号.
 * @param meshName メッシュ名.
 */
data class NTIlluminationMainRequestParam(
    val serial: String,
    val meshName: String
) : NTBaseRequestParams()
