/*
 * Gson-bound GeoJSON feature for traffic-fine data. It holds the "geometry" member as a
 * multi-line-string geometry and the "properties" member as an NTTrafficFineProperty.
 * NTTrafficFineTypeAdapter picks this class for MULTI_LINE_STRING features.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import com.google.gson.annotations.SerializedName;

public class NTTrafficFineMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    @SerializedName("properties")
    private NTTrafficFineProperty mTrafficCongestionProperty;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficFineProperty getTrafficFineProperty() {
        return mTrafficCongestionProperty;
    }

}
