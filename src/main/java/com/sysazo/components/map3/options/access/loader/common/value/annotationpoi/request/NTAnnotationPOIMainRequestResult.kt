/*
 * Pairs a parsed annotation POI main info with the request parameters, which go to
 * NTBaseRequestResult.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMainInfo

class NTAnnotationPOIMainRequestResult(
    requestParam: NTAnnotationPOIMainRequestParam,
    val mainInfo: NTAnnotationPOIMainInfo
) : NTBaseRequestResult<NTAnnotationPOIMainRequestParam>(requestParam)
