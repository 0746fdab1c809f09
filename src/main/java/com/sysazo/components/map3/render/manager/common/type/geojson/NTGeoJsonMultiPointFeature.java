package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;

import n7.c_2;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがMutiPointのものを表すクラス。
 */
public class NTGeoJsonMultiPointFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for MULTI_POINT, so geometry is read as a
     * MultiPoint.
     */
    @c_2("geometry")
    private NTGeoJsonMultiPointGeometry mMultiPointGeometry;

    public NTGeoJsonMultiPointGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }
}
