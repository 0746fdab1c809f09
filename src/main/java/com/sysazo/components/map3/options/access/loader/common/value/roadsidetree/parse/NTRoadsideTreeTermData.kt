package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import json.JsonFieldName

/**
 * bgn and end are month-day strings that NTRoadsideTreeTerm.create joins to a year.
 */
internal data class NTRoadsideTreeTermData(
    @JsonFieldName("bgn")
    val beginDate: String?,
    @JsonFieldName("end")
    val endDate: String?)
