/*
 * Gson shape of one term, holding begin (bgn) and end strings that may be null, which create
 * rejects.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

internal data class NTRoadsideTreeTermData(
    @SerializedName("bgn")
    val beginDate: String?,
    @SerializedName("end")
    val endDate: String?)
