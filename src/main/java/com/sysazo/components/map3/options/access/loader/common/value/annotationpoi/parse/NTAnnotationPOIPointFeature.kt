/*
 * Pairs one POI's parsed properties with its location. Data class equality compares both, using
 * the property's own equality.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse

import com.sysazo.components.common.location.NTGeoLocation

data class NTAnnotationPOIPointFeature(
    val property: NTAnnotationPOIProperty,
    val location: NTGeoLocation
)
