package com.sysazo.components.map3.render.manager.common.type

import zc.c_2

/**
 * Polygon型が取得可能なGeoJsonFeature
 */
internal class NTGeoJsonPolygonFeature : NTGeoJsonFeature() {

    /**
     * Null until set; outside code can read it but never assign it.
     */
    @c_2("geometry")
    var polygonGeometry: NTPolygonGeometry? = null
        private set
}
