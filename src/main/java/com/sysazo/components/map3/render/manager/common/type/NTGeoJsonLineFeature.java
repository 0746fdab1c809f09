/*
 * Feature whose "geometry" member Gson reads as a LineString geometry; the type adapter selects it
 * for LineString.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonの線のFeatureを抽象化.
 */
public class NTGeoJsonLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTLineStringGeometry mLineStringGeometry;

    /**
     * Geometryを取得.
     * @return Geometry
     */
    public NTLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }
}
