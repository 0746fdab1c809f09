/*
 * Wraps a road width request result under a request id, exposing the result's main info and the
 * mesh name from its request parameters.
 */
package com.sysazo.components.map3.render.manager.roadwidth.type

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult

class NTRoadWidthLoadTask(val requestId: Long, private val result: NTRoadWidthMainRequestResult) {

    val mainInfo: NTRoadWidthMainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName

}
