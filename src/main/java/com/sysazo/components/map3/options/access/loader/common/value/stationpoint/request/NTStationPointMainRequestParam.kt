/*
 * Holds the station point key, serial and mesh name that together parameterize a main-info
 * request, with value equality from the data class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointKey

data class NTStationPointMainRequestParam(
    val key: NTStationPointKey,
    val serial: String,
    val meshName: String
) : NTBaseRequestParams()
