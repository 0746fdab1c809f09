/*
 * Pairs a status-request parameter with its NTCherryBlossomStatusInfo. The parameter goes to
 * NTBaseRequestResult, and statusInfo is exposed as a property of this class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomStatusInfo

class NTCherryBlossomStatusRequestResult(
    requestParam: NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam,
    val statusInfo: NTCherryBlossomStatusInfo,
) : NTBaseRequestResult<NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam>(requestParam)
