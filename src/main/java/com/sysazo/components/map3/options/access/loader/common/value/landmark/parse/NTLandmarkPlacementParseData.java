/*
 * Gson target for one landmark's placement. It holds a centre location, a bounding box of two
 * corner locations, float rotation, scale, appear and emphasize values, and a list of available
 * versions. Locations store integer "lat" and "lon" values, and the box is converted into either
 * an NTGeoRect or an Android Rect from its corners.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.parse;

import android.graphics.Point;
import android.graphics.Rect;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NTLandmarkPlacementParseData {

    public class NTLocation {
        @SerializedName(value = "lat")
        private int mLat;
        @SerializedName(value = "lon")
        private int mLon;

        private NTLocation() {
        }

        public NTGeoLocation getGeoLocation() {
            // Builds a fresh NTGeoLocation from the stored integers on each call, so every caller
            // gets its own object.
            return new NTGeoLocation(mLat, mLon);
        }
    }

    public class NTBBox {
        @SerializedName(value = "min")
        private NTLocation mMinLoc;
        @SerializedName(value = "max")
        private NTLocation mMaxLoc;

        private NTBBox() {
        }

        public NTGeoLocation getMinLocation() {
            return mMinLoc.getGeoLocation();
        }

        public NTGeoLocation getMaxLocation() {
            return mMaxLoc.getGeoLocation();
        }

        public NTGeoRect getBBox() {
            // NTGeoLocation is used as a Point here; the geo rectangle takes each corner's y
            // before its x, min corner first.
            Point minLoc = getMinLocation();
            Point maxLoc = getMaxLocation();
            return new NTGeoRect(minLoc.y, minLoc.x, maxLoc.y, maxLoc.x);
        }

        public Rect getBBoxWithRect() {
            Point minLoc = getMinLocation();
            Point maxLoc = getMaxLocation();
            // The Android Rect instead takes x then y, with min as left/top and max as
            // right/bottom.
            return new Rect(minLoc.x, minLoc.y, maxLoc.x, maxLoc.y);
        }
    }

    @SerializedName(value = "location")
    private final NTLocation mLocation = null;
    @SerializedName(value = "bbox")
    private NTBBox mBBox;
    @SerializedName(value = "rotation")
    private final float mRotation;
    @SerializedName(value = "scale")
    private final float mScale;
    @SerializedName(value = "appear")
    private final float mAppear;
    @SerializedName(value = "emphasize")
    private final float mEmphasize;
    @SerializedName(value = "available")
    private final List<String> mAvailable;

    /**
     * Gson calls this no-arg constructor and then sets only the fields present in the JSON, so
     * omitted optional values stay 0 and available stays an empty list.
     */
    public NTLandmarkPlacementParseData() {
        mRotation = 0;
        mScale = 0;
        mAppear = 0;
        mEmphasize = 0;
        mAvailable = new ArrayList<String>();
    }

    /**
     * 表示される最小スケール値の取得。(必須ではない)
     *
     * @return appear 表示最小スケール
     */
    public float getAppear() {
        return mAppear;
    }

    /**
     * バージョン情報の取得。(必須ではない)
     *
     * @return available 有効なバージョン
     */
    public List<String> getAvailableList() {
        return mAvailable;
    }

    /**
     * ハイライト表示される最小スケール値の取得。(必須ではない)
     *
     * @return emphasize ハイライト表示開始スケール
     */
    public float getEmphasize() {
        return mEmphasize;
    }

    /**
     * ランドマークの中心位置を取得。
     *
     * @return location ランドマークの位置
     */
    public NTGeoLocation getGeoLocation() {
        // Location and bbox have no default, so these getters need the JSON to have supplied them.
        return mLocation.getGeoLocation();
    }

    /**
     * ランドマークが描画される地理的矩形範囲を取得。
     *
     * @return bbox ランドマークの矩形範囲
     */
    public NTGeoRect getLocationRect() {
        return mBBox.getBBox();
    }

    public Rect getRect() {
        return mBBox.getBBoxWithRect();
    }

    /**
     * ランドマークの回転角度を取得。(必須ではない)
     *
     * @return rotation 回転角度
     */
    public float getRotation() {
        return mRotation;
    }

    /**
     * ランドマーク表示の適正のスケール値の取得。
     *
     * @return scale スケール値
     */
    public float getScale() {
        return mScale;
    }
}
