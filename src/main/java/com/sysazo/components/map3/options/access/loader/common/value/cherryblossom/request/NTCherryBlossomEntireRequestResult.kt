/*
 * Pairs an entire-request parameter with the NTCherryBlossomMainInfo built for it. The parameter
 * is handed to NTBaseRequestResult, and mainInfo stays a property of this class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo

class NTCherryBlossomEntireRequestResult(
    requestParam: NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam,
    val mainInfo: NTCherryBlossomMainInfo,
) : NTBaseRequestResult<NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam>(requestParam)
