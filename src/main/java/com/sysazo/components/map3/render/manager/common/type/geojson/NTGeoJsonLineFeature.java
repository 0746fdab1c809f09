package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry;

import n7.c_2;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがLineStringのものを表すクラス。
 */
public class NTGeoJsonLineFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for LINE_STRING, so geometry is read as a
     * LineString.
     */
    @c_2("geometry")
    private NTGeoJsonLineStringGeometry mLineStringGeometry;

    public NTGeoJsonLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }
}
