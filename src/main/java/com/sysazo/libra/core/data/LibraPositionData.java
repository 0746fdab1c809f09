/*
 * Wraps a RouteMatchInput with an optional positioning result and an optional route match result,
 * and answers motion and state queries from them. The first constructor leaves both results null,
 * and the second takes them as given. Acceleration and cradle queries prefer the positioning
 * result and otherwise read the positioning data inside the RouteMatchInput. Lane count and
 * stability have no such fallback and return 0 and -1 instead. Both GPS checks read the original
 * GPS data from the RouteMatchInput.
 */
package com.sysazo.libra.core.data;

import android.text.TextUtils;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.sensor.gps.NTGPSData;

import app.guide.RouteMatchInput;

public final class LibraPositionData extends AbsLibraPositionData {

    /**
     * 測位結果
     */
    private final NTPositioningResult mPositioningResult;

    /**
     * Route match result, or null; only isPassedNearbyViaSpot reads it.
     */
    private final NTRouteMatchResult mRouteMatchResult;

    /**
     * Both results are null, so every query takes its fallback branch or returns its no-result
     * value.
     */
    public LibraPositionData(final RouteMatchInput routeMatchInput) {
        super(routeMatchInput);
        mPositioningResult = null;
        mRouteMatchResult = null;
    }

    /**
     * コンストラクタ。
     *
     * @param locationInfo      現在地情報
     * @param positioningResult 測位結果
     * @param routeMatchResult  ルートマッチ結果
     */
    public LibraPositionData(
            final RouteMatchInput locationInfo,
            final NTPositioningResult positioningResult,
            final NTRouteMatchResult routeMatchResult) {
        super(locationInfo);
        mPositioningResult = positioningResult;
        mRouteMatchResult = routeMatchResult;
    }

    /**
     * 前後方向加速度を取得します。
     *
     * @return 前後方向加速度
     */
    public float getForwardAcceleration() {
        // With no positioning result, the value comes from positioningData in the RouteMatchInput,
        // so that object must not be null on this path.
        if (mPositioningResult != null) {
            return mPositioningResult.getForwardAcceleration();
        } else {
            return mNavigationLocationInfo.positioningData.getAccelerationFront();
        }
    }

    /**
     * 車線数を取得します。<br>
     * 測位結果を持たない場合は、0を返却します。
     *
     * @return 車線数
     */
    public int getLaneNum() {
        // A lane count of 0 cannot be told apart from a positioning result that itself reports 0
        // lanes.
        if (mPositioningResult != null) {
            return mPositioningResult.getLaneNum();
        }
        return 0;
    }

    /**
     * 左右方向加速度を取得します。
     *
     * @return 左右方向加速度
     */
    public float getLateralAcceleration() {
        if (mPositioningResult != null) {
            return mPositioningResult.getLateralAcceleration();
        } else {
            return mNavigationLocationInfo.positioningData.getAccelerationSideWays();
        }
    }

    /**
     * 位置情報データを取得します。<br>
     *
     * @return 位置情報データ
     */
    public RouteMatchInput getNavigationLocationInfo() {
        return mNavigationLocationInfo;
    }

    /**
     * 元になった位置情報データを取得します。<br>
     *
     * @return 位置情報データ
     */
    public NTPositioningData getPositioningData() {
        return mNavigationLocationInfo.positioningData;
    }

    /**
     * 測位結果を取得します。
     *
     * @return 測位結果。持たない場合はnull
     */
    public NTPositioningResult getPositioningResult() {
        return mPositioningResult;
    }

    /**
     * 位置情報がGPS受信位置情報かを判定します。<br>
     * 位置情報データの情報を元に判定を行います。
     *
     * @return 位置情報がGPSプロバイダかの判定結果
     */
    public boolean isGPSLocationData() {
        // The provider must equal the string gps; TextUtils.equals returns false when the provider
        // is null.
        final NTGPSData gpsData = getPositioningData().getOrgGpsData();
        return gpsData != null && TextUtils.equals("gps", gpsData.provider);
    }

    /**
     * 取得した位置情報の有効性を評価します。
     *
     * @return 位置情報が有効であればtrueを、それ以外はfalseを返却します。<br>
     *          またオリジナルGPS情報を持たない場合もfalseを返します。
     */
    public boolean isLocationData() {
        // Returns false when there is no original GPS data or when that data is marked empty.
        final NTGPSData gpsData = getPositioningData().getOrgGpsData();
        return gpsData != null && !gpsData.empty;
    }

    public boolean isPassedNearbyViaSpot() {
        // Returns false whenever no route match result was given.
        return mRouteMatchResult != null && mRouteMatchResult.isPassedNearbyViaSpot();
    }

    /**
     * 現在地が安定しているかを取得します。
     *
     * @return -1（取得できない）、0（未安定）、1（安定）
     */
    public int isStableLocation() {
        // The result has three values: -1 means there is no positioning result, so callers should
        // not treat it as a boolean.
        if (mPositioningResult == null) {
            return -1;
        }
        return mPositioningResult.isStableLocation() ? 1 : 0;
    }

    /**
     * クレードルを使用しているかを取得します。
     *
     * @return クレードルを使用している場合はtrue、それ以外はfalseを返します。
     */
    public boolean isUseCradle() {
        // The cradle flag follows the same preference as the acceleration getters, with the
        // positioning result first and positioningData second.
        if (mPositioningResult != null) {
            return mPositioningResult.isUseCradle();
        } else {
            return mNavigationLocationInfo.positioningData.getIsUseCradle();
        }
    }
}
