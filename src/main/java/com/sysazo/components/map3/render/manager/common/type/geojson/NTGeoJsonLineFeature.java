package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちGeometoryがLineStringのものを表すクラス。
 */
public class NTGeoJsonLineFeature extends NTGeoJsonFeature {

    /**
     * This class is chosen by NTGeoJsonTypeAdapter for LINE_STRING, so geometry is read as a
     * LineString.
     */
    @SerializedName("geometry")
    private NTGeoJsonLineStringGeometry mLineStringGeometry;

    public NTGeoJsonLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }
}
