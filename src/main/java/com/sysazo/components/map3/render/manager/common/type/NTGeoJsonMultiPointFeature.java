/*
 * Feature whose "geometry" member Gson reads as NTMultiPointmGeometry; the type adapter selects it
 * for MultiPoint.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのMultiPointのFeatureを抽象化.
 */
public class NTGeoJsonMultiPointFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointGeometry;

    /**
     * Geometryを取得.
     * @return Geometry
     */
    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }
}
