package com.sysazo.components.map3.render.manager.common.type.geojson;

import n7.c_2;

/**
 * GeoJsonにある幾何情報を表すクラス。
 */
public abstract class NTAbstractGeoJsonGeometry {

    /**
     * The type is returned as stored, with no check on its value.
     */
    @c_2("type")
    private String mType;

    public String getType() {
        return mType;
    }

}
