package com.sysazo.components.map3.render.manager.common.type.geojson;

import n7.c_2;

/**
 * GeoJsonにおいて構造を保持しているFeatureを表すクラス。
 */
public abstract class NTAbstractGeoJsonFeature {

    @c_2("id")
    private String mId;

    /**
     * The type string is kept as read, and nothing here checks its value.
     */
    @c_2("type")
    private String mType;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
