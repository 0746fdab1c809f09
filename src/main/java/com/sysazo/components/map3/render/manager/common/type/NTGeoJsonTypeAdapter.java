/*
 * Supplies the per-geometry-type feature class that the abstract adapter's deserialize hands to
 * Gson.
 */
package com.sysazo.components.map3.render.manager.common.type;

/**
 * GeoJsonのTypeAdapter.
 */
public class NTGeoJsonTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    /**
     *{@inheritDoc}
     */
    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        // All eight constants are listed below; a constant added later and left out of the switch
        // would fall to default and return null.
        Class<?> typeClass = null;
        // POLYGON and POSITIONS share the polygon feature class. POINT, MULTI_POLYGON and
        // GEOMETRY_COLLECTION map to NTGeoJsonNoneFeature.
        switch (type) {
            case POLYGON:
                // no break
            case POSITIONS:
                typeClass = NTGeoJsonPolygonFeature.class;
                break;
            case LINE_STRING:
                typeClass = NTGeoJsonLineFeature.class;
                break;
            case MULTI_POINT:
                typeClass = NTGeoJsonMultiPointFeature.class;
                break;
            case MULTI_LINE_STRING:
                typeClass = NTGeoJsonMultiLineFeature.class;
                break;
            case POINT:
                // no break
            case MULTI_POLYGON:
                // no break
            case GEOMETRY_COLLECTION:
                typeClass = NTGeoJsonNoneFeature.class;
                break;
            default:
                break;
        }
        return typeClass;
    }
}
