/*
 * Gson shape of the metadata head, where region and serial are each null when missing from the
 * JSON.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

internal data class NTRoadsideTreeMetaHead(
    @SerializedName("region")
    val region: String?,
    @SerializedName("serial")
    val serial: Int?)
