package com.sysazo.components.map3.render.manager.roadregulation.type

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTRoadRegulationLoadTask(val requestId: Long, private val result: NTRoadRegulationMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
