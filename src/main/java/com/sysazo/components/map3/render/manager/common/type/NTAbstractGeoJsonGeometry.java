/*
 * Base of GeoJSON geometry types; Gson fills "type", and subclasses add their coordinates.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのGeometryを抽象化.
 */
public abstract class NTAbstractGeoJsonGeometry {

    @SerializedName("type")
    private String mType;

    /**
     * タイプを取得.
     * @return タイプ
     */
    public String getType() {
        return mType;
    }
}
