/*
 * Pairs the meta-info request parameters with the NTStationPointMetaInfo produced for them,
 * passing the parameters up to the shared request result base class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMetaInfo

class NTStationPointMetaRequestResult(
    requestParam: NTStationPointMetaRequestParam,
    val metaInfo: NTStationPointMetaInfo
) : NTBaseRequestResult<NTStationPointMetaRequestParam>(requestParam)
