/*
 * Pairs a list of geographic points with the property describing that place.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.common.location.NTGeoLocation

data class NTCherryBlossomPolygonInfo(
    val locations: List<NTGeoLocation>,
    val property: NTCherryBlossomProperty
)
