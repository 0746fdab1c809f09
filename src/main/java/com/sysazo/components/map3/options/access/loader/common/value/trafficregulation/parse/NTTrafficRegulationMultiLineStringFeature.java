/*
 * Gson-bound GeoJSON feature for traffic regulations along lines. It holds the "geometry" member
 * as a multi-line-string geometry and the "properties" member as an NTTrafficRegulationProperty.
 * NTTrafficRegulationTypeAdapter picks this class for MULTI_LINE_STRING features.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import com.google.gson.annotations.SerializedName;

public class NTTrafficRegulationMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        return mTrafficRegulationProperty;
    }
}
