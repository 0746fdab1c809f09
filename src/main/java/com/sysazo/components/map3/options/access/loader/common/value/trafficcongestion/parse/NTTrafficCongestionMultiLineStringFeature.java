/*
 * Gson-bound GeoJSON feature for traffic congestion. Gson fills the "geometry" member into a
 * multi-line-string geometry and the "properties" member into an NTTrafficCongestionProperty.
 * NTTrafficCongestionTypeAdapter picks this class for MULTI_LINE_STRING features. Both getters
 * return the parsed objects as they are, or null when the member was absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import com.google.gson.annotations.SerializedName;

public class NTTrafficCongestionMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    @SerializedName("properties")
    private NTTrafficCongestionProperty mTrafficCongestionProperty;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficCongestionProperty getTrafficCongestionProperty(){
        return mTrafficCongestionProperty;
    }

}
