/*
 * Maps each GeoJSON geometry type in traffic-fine data to the feature class to build.
 * MULTI_LINE_STRING becomes NTTrafficFineMultiLineStringFeature, and the other listed types become
 * NTGeoJsonNoneFeature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature;

public class NTTrafficFineTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    public NTTrafficFineTypeAdapter() {
    }

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        Class<?> typeClass;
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
            typeClass = NTTrafficFineMultiLineStringFeature.class;
            break;
        // Enum constants not listed above get null; a null geometoryType throws before this point.
        default:
            typeClass = null;
            break;
        }
        return typeClass;
    }

}
