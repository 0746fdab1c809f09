/*
 * Gson binding for one GeoJSON regulation feature: the JSON "properties" object becomes an
 * NTDefinedRegulationProperty, while subclasses bind "geometry" to a concrete geometry type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;

import com.google.gson.annotations.SerializedName;

public class NTDefinedRegulationBaseFeature extends NTAbstractGeoJsonFeature {
    @SerializedName("properties")
    private NTDefinedRegulationProperty mDefinedRegulationProperty;

    public NTDefinedRegulationProperty getDefinedRegulationProperty() {
        return mDefinedRegulationProperty;
    }
}
