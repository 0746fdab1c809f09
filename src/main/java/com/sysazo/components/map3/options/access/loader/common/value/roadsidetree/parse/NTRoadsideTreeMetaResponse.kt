/*
 * Top-level Gson shape of the tree metadata response, where head and body are both nullable, so
 * callers must check each before reading deeper.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

internal data class NTRoadsideTreeMetaResponse(
    @SerializedName("head")
    val head: NTRoadsideTreeMetaHead?,
    @SerializedName("body")
    val body: NTRoadsideTreeMetaBody?)
