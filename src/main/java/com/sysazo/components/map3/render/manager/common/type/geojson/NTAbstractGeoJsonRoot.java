package com.sysazo.components.map3.render.manager.common.type.geojson;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonUtils;

import java.util.List;

import m7.u_2;

import n7.c_2;

/**
 * 構造を保持しているGeoJsonの全体を表すクラス。
 */
public class NTAbstractGeoJsonRoot {

    @c_2("type")
    private String mType;

    @c_2("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;

    @c_2("properties")
    private u_2 mProperties;

    @c_2("bbox")
    private List<Double> mBoundingBox;

    public NTGeoRect getBoundingBox() {
        // Fewer than four values yields null; values after the fourth are ignored.
        if (mBoundingBox == null || mBoundingBox.isEmpty() || mBoundingBox.size() < 4) {
            return null;
        }

        // Indices are passed swapped, (1,0) then (3,2). Example: bbox [139.0, 35.0, 140.0, 36.0]
        // gives (35.0, 139.0) and (36.0, 140.0), matching GeoJSON's longitude-first order.
        return new NTGeoRect(
                NTGeoJsonUtils.createGeoLocation(mBoundingBox.get(1), mBoundingBox.get(0)),
                NTGeoJsonUtils.createGeoLocation(mBoundingBox.get(3), mBoundingBox.get(2)));
    }

    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    public u_2 getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }
}
