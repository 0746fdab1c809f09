package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPointGeometry;

import com.google.gson.annotations.SerializedName;

/**
 * 点の形状を持つ車両規制のFeature(規制アイコンの位置).
 */
public class NTRoadRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiPointGeometry mMultiPointGeometry;

    @SerializedName("properties")
    private NTRoadRegulationProperty mRoadRegulationProperty;

    public NTGeoJsonMultiPointGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }

    public NTRoadRegulationProperty getRoadRegulationProperty() {
        return mRoadRegulationProperty;
    }
}
