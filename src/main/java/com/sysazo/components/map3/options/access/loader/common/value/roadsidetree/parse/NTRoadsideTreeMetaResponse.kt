package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import json.JsonFieldName

/**
 * head and body may each be null and must be checked separately.
 */
internal data class NTRoadsideTreeMetaResponse(
    @JsonFieldName("head")
    val head: NTRoadsideTreeMetaHead?,
    @JsonFieldName("body")
    val body: NTRoadsideTreeMetaBody?)
