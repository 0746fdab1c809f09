/*
 * Chooses the feature class for each geometry type in regulation GeoJSON. This is the only one of
 * these adapters with two real classes: MULTI_POINT and MULTI_LINE_STRING each get a regulation
 * feature, and the other listed types become NTGeoJsonNoneFeature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature;

public class NTTrafficRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    public NTTrafficRegulationTypeAdapter() {
    }

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        Class<?> typeClass;
        switch (geometoryType) {
        // Point regulations arrive as MULTI_POINT; plain POINT falls to the none feature below.
        case MULTI_POINT:
            typeClass = NTTrafficRegulationMultiPointFeature.class;
            break;
        case MULTI_LINE_STRING:
            typeClass = NTTrafficRegulationMultiLineStringFeature.class;
            break;
        case POINT:
        case LINE_STRING:
        case POSITIONS:
        case POLYGON:
        case MULTI_POLYGON:
        case GEOMETRY_COLLECTION:
            typeClass = NTGeoJsonNoneFeature.class;
            break;
        // Unlisted enum constants yield null; a null argument throws NullPointerException at the
        // switch.
        default:
            typeClass = null;
            break;
        }
        return typeClass;
    }

}
