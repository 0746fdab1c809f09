package com.sysazo.components.map3.render.manager.busroute.type

import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTBusRouteMainLoadTask(val requestId: Long, private val result: NTBusRouteMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
