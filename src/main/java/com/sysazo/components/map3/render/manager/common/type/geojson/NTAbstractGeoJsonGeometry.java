/*
 * Base for Gson-mapped GeoJSON geometries; holds only the type member exactly as read, such as
 * "LineString".
 */
package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにある幾何情報を表すクラス。
 */
public abstract class NTAbstractGeoJsonGeometry {

    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }

}
