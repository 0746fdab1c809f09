package com.sysazo.components.map3.render.manager.turnrestriction.type

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestResult

/**
 * Pairs a request result with its request id; the getters read from the result on every access.
 */
class NTTurnRestrictionLoadTask(val requestId: Long, private val result: NTTurnRestrictionMainRequestResult) {

    val mainInfo
        get() = result.mainInfo

    val meshName: String
        get() = result.requestParam.meshName
}
