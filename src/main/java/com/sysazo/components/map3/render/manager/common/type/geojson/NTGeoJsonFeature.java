package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonにおいて構造を保持しているFeatureのうちpropertiesを保持しているものを表すクラス。
 */
public class NTGeoJsonFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("properties")
    private JsonObject mProperties;

    public JsonObject getProperties() {
        return mProperties;
    }

    /**
     * Properties can be replaced after parsing.
     */
    public void setProperties(JsonObject properties) {
        mProperties = properties;
    }
}
