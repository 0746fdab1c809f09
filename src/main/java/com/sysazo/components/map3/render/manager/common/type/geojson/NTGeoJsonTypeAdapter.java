/*
 * Maps each geometry kind to the feature class that gives Gson the right typed geometry field.
 * Polygon-like and otherwise unhandled kinds share classes, as the inline comments note.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson;

/**
 * GeoJsonを解析するアダプタ。<br>
 */
public class NTGeoJsonTypeAdapter extends NTAbstractGeoJsonTypeAdapter {
    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        // All eight constants have a case, so the null default applies only to a constant added
        // later without its own case here.
        switch (type) {
            case MULTI_POINT:
                return NTGeoJsonMultiPointFeature.class;
            case LINE_STRING:
                return NTGeoJsonLineFeature.class;
            case MULTI_LINE_STRING:
                return NTGeoJsonMultiLineFeature.class;
            // Positions shares the polygon feature class.
            case POLYGON:
            case POSITIONS:
                return NTGeoJsonPolygonFeature.class;
            // Point, MultiPolygon and GeometryCollection map to NTGeoJsonNoneFeature.
            case POINT:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            default:
                return null;
        }
    }
}
