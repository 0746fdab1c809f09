/*
 * Adds the feature's "properties" object to the base id and type. Gson reads it, the setter can
 * replace it, and geometry-specific features extend this class.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのFeatureを抽象化.
 */
public class NTGeoJsonFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("properties")
    private JsonObject mProperties;

    /**
     * プロパティを取得.
     * @return プロパティ
     */
    public JsonObject getProperties() {
        return mProperties;
    }

    /**
     * プロパティを設定.
     * @param properties プロパティ
     */
    public void setProperties(JsonObject properties) {
        mProperties = properties;
    }
}
