/*
 * Pairs a parsed annotation POI meta info with the request parameters, which go to
 * NTBaseRequestResult.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMetaInfo

class NTAnnotationPOIMetaRequestResult(
    requestParam: NTAnnotationPOIMetaRequestParam,
    val metaInfo: NTAnnotationPOIMetaInfo
) : NTBaseRequestResult<NTAnnotationPOIMetaRequestParam>(requestParam)
