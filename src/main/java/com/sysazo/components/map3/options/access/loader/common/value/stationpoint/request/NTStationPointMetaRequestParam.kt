/*
 * Parameters for a meta-info request: the station point key plus the isIgnorableLocalDB flag,
 * which defaults to false when omitted.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointKey

data class NTStationPointMetaRequestParam(
    val key: NTStationPointKey,
    val isIgnorableLocalDB: Boolean = false
) : NTBaseRequestParams()
