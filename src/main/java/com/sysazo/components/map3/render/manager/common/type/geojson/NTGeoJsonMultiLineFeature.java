package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがMutiLineStringのものを表すクラス。
 */
public class NTGeoJsonMultiLineFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for MULTI_LINE_STRING, so geometry is read as a
     * MultiLineString.
     */
    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
