package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import json.JsonFieldName

/**
 * trees is nullable, so callers must handle a body with no tree list.
 */
internal data class NTRoadsideTreeMetaBody(
    @JsonFieldName("trees")
    val trees: List<NTRoadsideTreeTypeData>?)
