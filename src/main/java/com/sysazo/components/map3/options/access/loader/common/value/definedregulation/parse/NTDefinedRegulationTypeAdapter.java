/*
 * Tells the shared GeoJSON adapter which feature class to deserialize for each geometry type, so
 * regulation data yields multi-point and multi-line-string regulation features while the other
 * listed geometry types map to a none feature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature;

public class NTDefinedRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {
    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        Class<?> clz = null;
        switch (geometoryType) {
            case MULTI_POINT:
                clz = NTDefinedRegulationMultiPointFeature.class;
                break;
            case MULTI_LINE_STRING:
                clz = NTDefinedRegulationMultiLineStringFeature.class;
                break;
            case POSITIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                clz = NTGeoJsonNoneFeature.class;
                break;
            // Any constant not listed above returns null rather than a feature class.
            default:
                clz = null;
                break;
        }
        return clz;
    }
}
