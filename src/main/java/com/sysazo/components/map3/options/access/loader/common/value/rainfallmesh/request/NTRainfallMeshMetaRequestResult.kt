package com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.NTRainfallMeshMetaInfo

/**
 * Result クラス
 *
 */
class NTRainfallMeshMetaRequestResult(
    requestParam: NTRainfallMeshMetaRequestParam,
    val metaInfo: NTRainfallMeshMetaInfo
) : NTBaseRequestResult<NTRainfallMeshMetaRequestParam>(requestParam)
