/*
 * Base for position data objects that read the current position directly out of one wrapped
 * RouteMatchInput: location, heading, road category, and the positioning data's velocity and route
 * match result. Accuracy and timestamp come from the original GPS fix and fall back to -1 when
 * there is none. The road category is collapsed into the coarser LibraRoadType.
 */
package com.sysazo.libra.core.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.sensor.gps.NTGPSData;
import com.sysazo.components.sensor.location.NTSensorLocation;
import com.sysazo.libra.core.LibraRoadType;

import app.guide.RouteMatchInput;

/**
 * 位置データの親抽象クラス.
 */
abstract class AbsLibraPositionData {

    /**
     * Visible to same-package subclasses, and every getter reads it on each call, so results
     * follow later changes to this object rather than a snapshot taken at construction.
     */
    final RouteMatchInput mNavigationLocationInfo;

    public AbsLibraPositionData(RouteMatchInput navigationLocationInfo) {
        mNavigationLocationInfo = navigationLocationInfo;
    }

    /**
     * 位置の精度を取得.
     *
     * @return 位置の精度
     */
    public float getAccuracy() {
        NTGPSData gpsData = mNavigationLocationInfo.positioningData.getOrgGpsData();
        // -1 signals that no original GPS fix exists, so callers must check for it before using
        // the value as an accuracy.
        return (gpsData == null) ? -1 : gpsData.accuracy;
    }

    /**
     * 進行方向を取得.
     *
     * @return 進行方向
     */
    public int getDirection() {
        return mNavigationLocationInfo.direction;
    }

    /**
     * 位置を取得.
     *
     * @return 位置
     */
    public NTGeoLocation getLocation() {
        return mNavigationLocationInfo.location;
    }

    /**
     * 位置を取得した時刻を取得.
     *
     * @return 時刻
     */
    public long getLocationTimestamp() {
        NTSensorLocation gpsData = mNavigationLocationInfo.positioningData.getOrgGpsData();
        // Same original fix as getAccuracy, read through its NTSensorLocation type; -1 again means
        // there is no fix.
        return (gpsData == null) ? -1 : gpsData.time;
    }

    /**
     * 道路種別カテゴリを取得.
     *
     * @return 道路種別カテゴリ
     */
    public NTCarRoadCategory getRoadCategory() {
        return mNavigationLocationInfo.roadCategory;
    }

    /**
     * 道路種別を取得.
     *
     * @return 道路種別
     */
    public LibraRoadType getRoadType() {
        // Only EXPRESS maps to HIGHWAY, and the ordinary, unwarranted and ferry categories all map
        // to LOCAL. Every other category falls to UNKNOWN, for example one without a case here.
        switch (getRoadCategory()) {
            case EXPRESS:
                // 高速
                return LibraRoadType.HIGHWAY;
            case ORDINARY:
            case ORDINARY_UNWARRANTED:
            case UNWARRANTED:
            case FERRY:
                // 一般
                return LibraRoadType.LOCAL;
            default:
                // 未定義
                return LibraRoadType.UNKNOWN;
        }
    }

    /**
     * マップマッチング済みの位置情報を取得.
     *
     * @return マップマッチング済みの位置情報
     */
    public NTRouteMatchResult getRouteMatchResult() {
        return mNavigationLocationInfo.positioningData.getRouteMatchResult();
    }

    /**
     * 速度を取得.
     *
     * @return 速度
     */
    public long getVelocity() {
        return mNavigationLocationInfo.positioningData.getVelocity();
    }
}
