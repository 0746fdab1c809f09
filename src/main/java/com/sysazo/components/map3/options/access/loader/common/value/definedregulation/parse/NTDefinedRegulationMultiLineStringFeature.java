/*
 * Regulation feature whose "geometry" member Gson reads as a multi-line-string geometry;
 * NTDefinedRegulationTypeAdapter selects this class for MULTI_LINE_STRING features, and properties
 * are inherited from the base feature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import com.google.gson.annotations.SerializedName;

public class NTDefinedRegulationMultiLineStringFeature extends NTDefinedRegulationBaseFeature {
    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
