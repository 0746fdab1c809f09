package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

/**
 * カスタマイズルート形状本体情報. ルート形状のGeoJsonを保持する.
 */
public class NTCustomizedRouteShapeMainInfo {

    private final String mGeoJson;

    public NTCustomizedRouteShapeMainInfo(String geoJson) {
        mGeoJson = geoJson;
    }

    public String getGeoJson() {
        return mGeoJson;
    }
}
