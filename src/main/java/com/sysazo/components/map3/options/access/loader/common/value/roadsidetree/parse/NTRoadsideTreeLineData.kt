/*
 * Holds the list of geographic locations that make up one roadside tree line.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.sysazo.components.common.location.NTGeoLocation

data class NTRoadsideTreeLineData(
        val locations: List<NTGeoLocation>)
