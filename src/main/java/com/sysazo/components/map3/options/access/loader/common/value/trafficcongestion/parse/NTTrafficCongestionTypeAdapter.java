/*
 * Tells the shared GeoJSON adapter which feature class to build for each geometry type in
 * congestion data. Only MULTI_LINE_STRING features get a real congestion class; the other listed
 * types map to NTGeoJsonNoneFeature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature;

public class NTTrafficCongestionTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    public NTTrafficCongestionTypeAdapter() {
    }

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        Class<?> typeClass;
        // Switching on a null geometoryType throws NullPointerException, so callers must pass a
        // resolved type.
        switch (geometoryType) {
        case POINT:
        case MULTI_POINT:
        case LINE_STRING:
        case POSITIONS:
        case POLYGON:
        case MULTI_POLYGON:
        case GEOMETRY_COLLECTION:
            typeClass = NTGeoJsonNoneFeature.class;
            break;
        case MULTI_LINE_STRING:
            typeClass = NTTrafficCongestionMultiLineStringFeature.class;
            break;
        // Reached only for enum constants not listed above, which yield null instead of a class.
        default:
            typeClass = null;
            break;
        }
        return typeClass;
    }

}
