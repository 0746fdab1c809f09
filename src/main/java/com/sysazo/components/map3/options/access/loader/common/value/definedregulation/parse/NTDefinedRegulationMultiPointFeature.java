/*
 * Regulation feature whose "geometry" member Gson reads as a multi-point geometry;
 * NTDefinedRegulationTypeAdapter selects this class for MULTI_POINT features, with properties
 * inherited from the base feature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;

import com.google.gson.annotations.SerializedName;

public class NTDefinedRegulationMultiPointFeature extends NTDefinedRegulationBaseFeature {
    @SerializedName("geometry")
    private NTGeoJsonMultiPointGeometry mMultiPointGeometry;

    public NTGeoJsonMultiPointGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }
}
