/*
 * Base of GeoJSON feature types; Gson fills its "id" and "type" members, and subclasses add
 * properties and geometry.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonのFeatureを抽象化.
 */
public abstract class NTAbstractGeoJsonFeature {

    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    /**
     * IDを取得.
     * @return ID
     */
    public String getId() {
        return mId;
    }

    /**
     * タイプを取得.
     * @return タイプ
     */
    public String getType() {
        return mType;
    }
}
