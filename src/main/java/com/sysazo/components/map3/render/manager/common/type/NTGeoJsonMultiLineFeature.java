/*
 * Feature whose "geometry" member Gson reads as a MultiLineString geometry; the type adapter
 * selects it for MultiLineString.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのMultiLineのFeatureを抽象化.
 */
public class NTGeoJsonMultiLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /**
     * Geometryを取得.
     * @return Geometry
     */
    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
