/*
 * Pairs a meta-request parameter with its NTCherryBlossomMetaInfo. Because all meta parameters are
 * equal, the stored parameter says nothing beyond the request kind.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMetaInfo

class NTCherryBlossomMetaRequestResult(
    requestParam: NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam,
    val metaInfo: NTCherryBlossomMetaInfo,
) : NTBaseRequestResult<NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam>(requestParam)
