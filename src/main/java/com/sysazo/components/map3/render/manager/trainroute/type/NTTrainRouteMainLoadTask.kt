package com.sysazo.components.map3.render.manager.trainroute.type

import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTTrainRouteMainLoadTask(val requestId: Long, private val result: NTTrainRouteMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
