package com.sysazo.components.map3.render.manager.customizedroute.type

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTCustomizedRouteMainLoadTask(val requestId: Long, private val result: NTCustomizedRouteShapeMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val routeId: String
        get() = result.requestParam.routeId
}
