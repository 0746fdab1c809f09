package com.sysazo.components.map3.render.manager.common.type.geojson

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import n7.c_2

class NTGeoJsonPolygonFeature : NTGeoJsonFeature() {

    @c_2("geometry")
    var polygonGeometry: NTGeoJsonPolygonGeometry? = null
        /**
         * The setter is private, so only this class can assign it; null means no polygon geometry
         * is present.
         */
        private set

}
