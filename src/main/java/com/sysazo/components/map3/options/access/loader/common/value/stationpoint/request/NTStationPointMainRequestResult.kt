/*
 * Pairs the main-info request parameters with the NTStationPointMainInfo produced for them,
 * passing the parameters up to the shared request result base class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMainInfo

class NTStationPointMainRequestResult(
    requestParam: NTStationPointMainRequestParam,
    val mainInfo: NTStationPointMainInfo
) : NTBaseRequestResult<NTStationPointMainRequestParam>(requestParam)
