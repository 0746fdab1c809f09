package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがMutiPointのものを表すクラス。
 */
public class NTGeoJsonMultiPointFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for MULTI_POINT, so geometry is read as a
     * MultiPoint.
     */
    @SerializedName("geometry")
    private NTGeoJsonMultiPointGeometry mMultiPointGeometry;

    public NTGeoJsonMultiPointGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }
}
