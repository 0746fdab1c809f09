/*
 * Gson shape of the metadata body, where the trees list is null when the JSON omits it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

internal data class NTRoadsideTreeMetaBody(
    @SerializedName("trees")
    val trees: List<NTRoadsideTreeTypeData>?)
