package com.sysazo.components.map3.render.manager.common.type.geojson;

import m7.u_2;

import n7.c_2;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちpropertiesを保持しているものを表すクラス。
 */
public class NTGeoJsonFeature extends NTAbstractGeoJsonFeature {

    @c_2("properties")
    private u_2 mProperties;

    public u_2 getProperties() {
        return mProperties;
    }

    /**
     * Properties can be replaced after parsing.
     */
    public void setProperties(u_2 properties) {
        mProperties = properties;
    }
}
