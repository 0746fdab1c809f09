/*
 * Keeps one RouteSearchOptions of its own for its whole life and exposes typed getters and setters
 * over it. The distance and interval setters raise values below fixed minimums before storing
 * them, while the alert, car and unwarranted-road setters store what they are given. getSetting
 * hands out that same instance, so code that writes to it directly skips the minimums.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.search.CarSpec;
import com.sysazo.components.routesearch.search.SearchThresholds;
import com.sysazo.components.routesearch.search.VehicleType;

import app.guide.RouteSearchOptions;

/**
 * Wraps a RouteSearchOptions. Each accessor pair reads and writes the field of the same name.
 */
public final class LibraStartFollowRoadArguments {

    /**
     * Final, so the wrapper always refers to the same options object; every getter reads it live
     * and every setter writes into it.
     */
    private final RouteSearchOptions mSetting;

    public LibraStartFollowRoadArguments() {
        // Starts from RouteSearchOptions defaults; the minimums below are applied only when a
        // setter is called, so default values are not checked.
        mSetting = new RouteSearchOptions();
    }

    public LibraStartFollowRoadArguments(RouteSearchOptions setting) {
        // Builds a new RouteSearchOptions from the given one, so later setter calls write into the
        // new object and not the caller's; the values taken over are not raised to the minimums.
        mSetting = new RouteSearchOptions(setting);
    }

    public SearchThresholds getCarRoadAlert() {
        return mSetting.carRoadAlert;
    }

    public CarSpec getCarSpec() {
        return mSetting.carSpec;
    }

    public VehicleType getCarType() {
        return mSetting.carType;
    }

    public int getHighwayDistanceKilometer() {
        return mSetting.highwayDistanceKilometer;
    }

    public int getOrdinaryDistanceKilometer() {
        return mSetting.ordinaryDistanceKilometer;
    }

    public int getRequestIntervalSecond() {
        return mSetting.requestIntervalSecond;
    }

    public RouteSearchOptions getSetting() {
        // Returns the held object itself, so writes made through it bypass the minimum checks in
        // the setters.
        return mSetting;
    }

    public int getUpdateIntervalSecond() {
        return mSetting.updateIntervalSecond;
    }

    public boolean isUnwarrantedRoadEnabled() {
        return mSetting.unwarrantedRoadEnabled;
    }

    public void setCarRoadAlert(SearchThresholds carRoadAlert) {
        mSetting.carRoadAlert = carRoadAlert;
    }

    public void setCarSpec(CarSpec carSpec) {
        mSetting.carSpec = carSpec;
    }

    public void setCarType(VehicleType carType) {
        mSetting.carType = carType;
    }

    /** 高速道路距離の最小値(km) */
    private static final int CRITICAL_HIGHWAYDISTANCEKILOMETER = 10;

    public void setHighwayDistanceKilometer(int highwayDistanceKilometer) {
        // Values under 10 km are raised to 10; for example, 3 stores 10, 25 stores 25, and any
        // negative input stores 10.
        mSetting.highwayDistanceKilometer = Math.max(highwayDistanceKilometer, CRITICAL_HIGHWAYDISTANCEKILOMETER);
    }

    /** 一般道距離の最小値(km) */
    private static final int CRITICAL_ORDINARYDISTANCEKILOMETER = 5;

    public void setOrdinaryDistanceKilometer(int ordinaryDistanceKilometer) {
        // Same clamp with a 5 km floor: 2 stores 5 and 8 stores 8.
        mSetting.ordinaryDistanceKilometer = Math.max(ordinaryDistanceKilometer, CRITICAL_ORDINARYDISTANCEKILOMETER);
    }

    /** 最小リクエスト間隔秒 */
    private static final int CRITICAL_REQUESTINTERVALSECOND = 15;

    public void setRequestIntervalSecond(int requestIntervalSecond) {
        // Floor of 15 seconds: 0 or 10 store 15, and 20 stores 20.
        mSetting.requestIntervalSecond = Math.max(requestIntervalSecond, CRITICAL_REQUESTINTERVALSECOND);
    }

    public void setUnwarrantedRoadEnabled(boolean unwarrantedRoadEnabled) {
        mSetting.unwarrantedRoadEnabled = unwarrantedRoadEnabled;
    }

    /** 最小更新間隔秒 */
    private static final int CRITICAL_UPDATEINTERVALSECOND = 60;

    public void setUpdateIntervalSecond(int updateIntervalSecond) {
        // Stored as given, in seconds. Values below 60 are raised to 60;
        // for example, 30 stores 60 and 90 stores 90.
        mSetting.updateIntervalSecond = Math.max(updateIntervalSecond, CRITICAL_UPDATEINTERVALSECOND);
    }

}
