package com.sysazo.components.map3.render.manager.openedroad.type

import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTOpenedRoadMainLoadTask(val requestId: Long, private val result: NTOpenedRoadMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
