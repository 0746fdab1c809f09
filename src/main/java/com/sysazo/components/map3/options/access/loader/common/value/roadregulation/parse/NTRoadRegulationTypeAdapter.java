package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature;

/**
 * 車両規制のGeoJsonのFeatureを形状の種別で読み分けるアダプター.
 */
public class NTRoadRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        switch (geometoryType) {
            case MULTI_POINT:
                return NTRoadRegulationMultiPointFeature.class;
            case MULTI_LINE_STRING:
                return NTRoadRegulationMultiLineFeature.class;
            case POINT:
            case LINE_STRING:
            case POSITIONS:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            default:
                return null;
        }
    }
}
