/*
 * Describes one tree point by its location, an integer score and a tree type that may be null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.sysazo.components.common.location.NTGeoLocation

data class NTRoadsideTreePointData(
        val location: NTGeoLocation,
        val score: Int,
        val treeType: NTRoadsideTreeType?)
