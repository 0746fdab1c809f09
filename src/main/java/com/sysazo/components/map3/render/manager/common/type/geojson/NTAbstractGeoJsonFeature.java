/*
 * Gson-mapped base for GeoJSON features holding the id and type members; subclasses add properties
 * and a typed geometry, chosen by the type adapter.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにおいて構造を保持しているFeatureを表すクラス。
 */
public abstract class NTAbstractGeoJsonFeature {

    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
