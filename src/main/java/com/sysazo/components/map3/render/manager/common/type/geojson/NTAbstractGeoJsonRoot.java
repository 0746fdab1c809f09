/*
 * Gson-mapped GeoJSON root holding the type, features, properties and bbox members as read. The
 * features list has an abstract element type, so Gson needs a deserializer registered for it, such
 * as the type adapter here, to build the concrete feature classes.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonUtils;

import java.util.List;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

/**
 * 構造を保持しているGeoJsonの全体を表すクラス。
 */
public class NTAbstractGeoJsonRoot {

    @SerializedName("type")
    private String mType;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;

    @SerializedName("properties")
    private JsonObject mProperties;

    @SerializedName("bbox")
    private List<Double> mBoundingBox;

    public NTGeoRect getBoundingBox() {
        if (mBoundingBox == null || mBoundingBox.isEmpty() || mBoundingBox.size() < 4) {
            return null;
        }

        // The bbox values are taken as pairs (0,1) and (2,3), with the second value of each pair
        // passed first; [139.0, 35.0, 140.0, 36.0] gives corners built from (35.0, 139.0) and
        // (36.0, 140.0).
        return new NTGeoRect(
                NTGeoJsonUtils.createGeoLocation(mBoundingBox.get(1), mBoundingBox.get(0)),
                NTGeoJsonUtils.createGeoLocation(mBoundingBox.get(3), mBoundingBox.get(2)));
    }

    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    public JsonObject getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }
}
