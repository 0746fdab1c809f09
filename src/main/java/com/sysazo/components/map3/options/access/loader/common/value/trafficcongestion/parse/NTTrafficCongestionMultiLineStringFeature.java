package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;

import jsonannotation.JsonFieldName;

/**
 * A GeoJSON feature whose geometry is a multi line string and whose properties hold congestion
 * data. The congestion adapter picks this class only for MULTI_LINE_STRING.
 */
public class NTTrafficCongestionMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    @JsonFieldName("geometry")
    private NTGeoJsonMultiLineStringGeometry mMultiLineStringGeometry;

    @JsonFieldName("properties")
    private NTTrafficCongestionProperty mTrafficCongestionProperty;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficCongestionProperty getTrafficCongestionProperty(){
        return mTrafficCongestionProperty;
    }

}
