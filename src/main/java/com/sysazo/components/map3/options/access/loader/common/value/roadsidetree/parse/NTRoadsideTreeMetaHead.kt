package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import json.JsonFieldName

/**
 * Both fields are nullable, so readers must cope with a missing region or serial.
 */
internal data class NTRoadsideTreeMetaHead(
    @JsonFieldName("region")
    val region: String?,
    @JsonFieldName("serial")
    val serial: Int?)
