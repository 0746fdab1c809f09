/*
 * Pairs a partial-request parameter with NTCherryBlossomMainInfo, the same payload type as the
 * entire result. Only the class and the parameter type tell the two results apart.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo

class NTCherryBlossomPartialRequestResult(
    requestParam: NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam,
    val mainInfo: NTCherryBlossomMainInfo,
) : NTBaseRequestResult<NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam>(requestParam)
