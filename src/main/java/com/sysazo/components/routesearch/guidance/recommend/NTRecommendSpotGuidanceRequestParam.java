/*
 * Holds the query for one recommended-spot request, with Integer.MIN_VALUE and null marking unset
 * fields. equals and hashCode cover every field, so the loader treats two parameters with the same
 * values as the same in-flight request.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;

import java.util.Objects;

/**
 * オススメスポットガイダンス情報取得時のリクエストパラメータ.
 */
public final class NTRecommendSpotGuidanceRequestParam {
    /**
     * MIN_VALUE marks a field as unset, so that value can never pass as a coordinate, radius or
     * distance.
     */
    private int mLatitude = Integer.MIN_VALUE;
    private int mLongitude = Integer.MIN_VALUE;
    private NTDatum mDatum = null;
    private int mRadius = Integer.MIN_VALUE;
    private String mTags = null;
    private NTRecommendSpotGuidanceSettingDefine.SortOrder mSortOrder = null;
    private int mDistanceFromStart = Integer.MIN_VALUE;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NTRecommendSpotGuidanceRequestParam that = (NTRecommendSpotGuidanceRequestParam) o;
        // Tags are compared with TextUtils.equals, so two null tags match; the datum and sort
        // order are compared by identity as enum constants.
        return mLatitude == that.mLatitude
                && mLongitude == that.mLongitude
                && mDatum == that.mDatum
                && mSortOrder == that.mSortOrder
                && mRadius == that.mRadius
                && TextUtils.equals(mTags, that.mTags)
                && mDistanceFromStart == that.mDistanceFromStart;
    }

    public NTDatum getDatum() {
        return mDatum;
    }

    public int getDistanceFromStart() {
        return mDistanceFromStart;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLongitude() {
        return mLongitude;
    }

    public int getRadius() {
        return mRadius;
    }

    public NTRecommendSpotGuidanceSettingDefine.SortOrder getSortOrder() {
        return mSortOrder;
    }

    public String getTags() {
        return mTags;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal parameters always hash alike.
        return Objects.hash(mLatitude, mLongitude, mDatum, mRadius, mTags, mSortOrder, mDistanceFromStart);
    }

    /**
     * このクラスの必須項目となるフィールドがすべてセットされているか判定する.
     *
     * @return 必須フィールドがすべてセットされている場合 {@code true}
     */
    public boolean isValid() {
        // Every field except tags must be set; for example a parameter with coordinates, datum,
        // radius and sort order but no distance from start is invalid.
        if (mLatitude != Integer.MIN_VALUE && mLongitude != Integer.MIN_VALUE) {
            if (mDatum == null) {
                return false;
            }
            if (mRadius == Integer.MIN_VALUE) {
                return false;
            }
            if (mSortOrder == null) {
                return false;
            }
            return mDistanceFromStart != Integer.MIN_VALUE;
        }
        return false;
    }
}
