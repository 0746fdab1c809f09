/*
 * Holds identifying and descriptive data for one entry; only code and isInsourcing are non-null,
 * the rest may be absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.common.location.NTGeoLocation

data class NTCherryBlossomProperty(
    val code: String,
    val name: String?,
    val ruby: String?,
    val address: String?,
    val mainLocation: NTGeoLocation?,
    val isInsourcing: Boolean // インソーシング対応済みか否か
)
