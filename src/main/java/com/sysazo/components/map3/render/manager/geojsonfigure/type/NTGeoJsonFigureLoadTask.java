package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;

/**
 * GeoJsonの図形の作成依頼。表示条件と元のGeoJson文字列を持ちます。
 */
public class NTGeoJsonFigureLoadTask {

    private final NTGeoJsonFigureCondition mCondition;
    private final String mGeoJson;

    public NTGeoJsonFigureLoadTask(NTGeoJsonFigureCondition condition, String geoJson) {
        mCondition = condition;
        mGeoJson = geoJson;
    }

    public NTGeoJsonFigureCondition getCondition() {
        return mCondition;
    }
}
