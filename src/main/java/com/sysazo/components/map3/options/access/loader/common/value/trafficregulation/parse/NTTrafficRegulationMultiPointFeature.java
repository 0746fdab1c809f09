/*
 * Gson-bound GeoJSON feature for traffic regulations at points. It holds the "geometry" member as
 * a multi-point geometry and the "properties" member as an NTTrafficRegulationProperty.
 * NTTrafficRegulationTypeAdapter picks this class for MULTI_POINT features.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;

import com.google.gson.annotations.SerializedName;

public class NTTrafficRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiPointGeometry mMultiLineStringmGeometry;

    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTGeoJsonMultiPointGeometry getMultiPointmGeometry() {
        return mMultiLineStringmGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty(){
        return mTrafficRegulationProperty;
    }
}
