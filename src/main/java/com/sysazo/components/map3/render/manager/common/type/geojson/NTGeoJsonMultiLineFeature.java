package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import n7.c_2;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがMutiLineStringのものを表すクラス。
 */
public class NTGeoJsonMultiLineFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for MULTI_LINE_STRING, so geometry is read as a
     * MultiLineString.
     */
    @c_2("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
