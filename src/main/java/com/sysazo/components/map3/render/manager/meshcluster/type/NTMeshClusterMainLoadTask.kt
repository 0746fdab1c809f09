package com.sysazo.components.map3.render.manager.meshcluster.type

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTMeshClusterMainLoadTask(val requestId: Long, private val result: NTMeshClusterMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
