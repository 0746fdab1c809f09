/*
 * Pairs one LibraGuidePoint, fixed at construction, with mutable display values: the distance from
 * the current location, the forecast time in seconds to reach the point, a passed flag and a spot
 * name. Callers set these values through the setters. The forecast time can also be read as an
 * absolute date, and a null spot name is returned as an empty string.
 */
package com.sysazo.libra.core.data;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 表示用にデータを付加した交差点情報の入れ物。
 */
public final class LibraGuidePointViewData {

    /**
     * 交差点情報
     */
    private final LibraGuidePoint mGuidePoint;

    /**
     * 現在地からの距離
     */
    private int mDistanceFromCurrentLocation;

    /**
     * 交差点への到達予測時間(秒)
     */
    private long mForecastPassTime;

    /**
     * 通過済みか
     */
    private boolean mIsPassed;

    /**
     * スポット名
     */
    private String mSpotName;

    /**
     * The guide point is stored as given, with no null check, and cannot be replaced later.
     */
    public LibraGuidePointViewData(LibraGuidePoint guidePoint) {
        mGuidePoint = guidePoint;
    }

    /**
     * 現在地からの距離を取得
     * @return 現在地からの距離 (m)
     */
    public int getDistanceFromCurrentLocation() {
        return mDistanceFromCurrentLocation;
    }

    /**
     * 到達予測日時の取得
     * @return 到達予測日時。
     */
    public Date getForecastPassDatetime() {
        // The date is computed from the clock on every call, so two calls give different dates.
        // Example: 90 seconds becomes the current time plus 90000 ms.
        if (mForecastPassTime > 0) {
            return new Date(System.currentTimeMillis() + (mForecastPassTime * 1000));
        } else {
            // 0以下の場合はnullを返す
            return null;
        }
    }

    /**
     * 到達予測時間の取得
     * @return 到達予測時間(秒)。
     */
    public long getForecastPassTime() {
        return mForecastPassTime;
    }

    /**
     * 交差点情報を取得
     * @return 交差点情報
     */
    public LibraGuidePoint getGuidePoint() {
        return mGuidePoint;
    }

    /**
     * スポット名を取得
     * @return スポット名
     */
    public String getSpotName() {
        // A spot name that was never set, or was set to null, comes back as an empty string.
        return mSpotName == null ? "" : mSpotName;
    }

    /**
     * 通過済みかどうかを取得
     * @return 通過済みの場合にtrueを返す
     */
    public boolean isPassed() {
        return mIsPassed;
    }

    /**
     * 現在地からの距離を設定
     * @param distance 距離 (m)
     */
    public void setDistanceFromCurrentLocation(int distance) {
        mDistanceFromCurrentLocation = distance;
    }

    /**
     * 到達予測時間の設定
     * @param forecastPassTime 到達予測時間(秒)。
     */
    public void setForecastPassTime(long forecastPassTime) {
        mForecastPassTime = forecastPassTime;
    }

    /**
     * 通過済みかどうかを設定
     * @param isPassed 通過済みの場合にはtrue
     */
    public void setPassed(boolean isPassed) {
        mIsPassed = isPassed;
    }

    /**
     * スポット名を設定
     * @param spotName スポット名
     */
    public void setSpotName(String spotName) {
        mSpotName = spotName;
    }

    @Override
    public String toString() {
        // An anonymous LinkedHashMap subclass keeps the keys in insertion order in the output.
        // SpotName is printed from the field, so it can show null where getSpotName would give an
        // empty string. ForecastPassDateTime depends on the time of the call.
        return new LinkedHashMap<String, Object>() {{
            put("GuidePoint", mGuidePoint);
            put("DistanceFromCurrentLocation(m)", mDistanceFromCurrentLocation);
            put("ForecastPassTime(s)", mForecastPassTime);
            put("ForecastPassDateTime", getForecastPassDatetime());
            put("isPassed", mIsPassed);
            put("SpotName", mSpotName);
        }}.toString();
    }
}
