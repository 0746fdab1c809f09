/*
 * Holds the start-up options for route search: request timeout, whether to request expressway
 * lane, road elevation and truck multi-point data, the traffic-information kinds to apply, whether
 * to destroy the route after search, GET or POST request method, and priorities for offline
 * search. Traffic kinds are kept as an EnumSet, and convertToRouteSearchTrafficInfo turns them
 * into one int by summing their values. The copy constructor clones the set and copies the
 * priorities object. Getters return the held set and priorities as they are.
 */
package com.sysazo.libra.setting;

import com.sysazo.libra.search.AbsLibraMotorVehicleOfflinePriorities;
import com.sysazo.libra.search.LibraCarOfflinePriorities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

/**
 * 経路探索機能に関する設定を行う初期設定クラスです.
 */
public final class LibraRouteSearchStarterSetting extends AbsLibraStarterSetting {

    /**
     * 経路探索要求時のリクエスト方式を定義します.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LibraRequestMethodType {
        /**
         * GETで要求する方式
         */
        int GET = 0;
        /**
         * POSTで要求する方式
         */
        int POST = 1;
    }

    /**
     * 経路探索要求時のリクエスト初期設定における交通情報の設定値を定義します.
     */
    public enum LibraRouteSearchTrafficInformation {
        /** 通常のVICS交通情報を利用 */
        VICS_REAL (1),
        /** プローブ交通情報を利用 */
        PROBE_REAL (2),
        /** VICS予測交通情報を利用 */
        VICS_PREDICTION (4),
        /** プローブ予測交通情報を利用 */
        PROBE_PREDICTION (8);

        /**
         * Each constant has a distinct power of two (1, 2, 4, 8), so a sum of distinct constants
         * equals their bitwise OR.
         */
        private final int mValue;
        LibraRouteSearchTrafficInformation(int val) {
            mValue = val;
        }
    }

    /** serialVersionUID. */
    private static final long serialVersionUID = -6223614519223703116L;
    /**
     * Timeout in seconds, default 60.
     */
    private int mTimeoutSec = 60;
    private boolean mIsExpressWayLaneInfoEnabled = false;
    private boolean mIsRoadElevationDataEnabled = false;
    private boolean mIsTruckMultiPointsEnabled = false;
    /**
     * Starts empty, meaning no traffic information. setTrafficInfo may replace it with null, which
     * the copy constructor allows for.
     */
    private EnumSet<LibraRouteSearchTrafficInformation> mTrafficInfo = EnumSet.noneOf(LibraRouteSearchTrafficInformation.class);
    private boolean mIsAutoDestroyedRoute = true;
    /**
     * Plain int tagged with an annotation retained only in class files; nothing at run time limits
     * it to GET or POST.
     */
    private @LibraRequestMethodType int mRequestMethodType = LibraRequestMethodType.GET;
    /**
     * Default priorities are built by the car factory; the arguments are passed through as they
     * stand.
     */
    private AbsLibraMotorVehicleOfflinePriorities mMotorVehicleOfflinePriorities
            = LibraCarOfflinePriorities.createFromCarPriorities(0, 2, 1);

    public LibraRouteSearchStarterSetting() {
    }

    public LibraRouteSearchStarterSetting(LibraRouteSearchStarterSetting source) {
        super(source);
        mTimeoutSec = source.mTimeoutSec;
        mIsExpressWayLaneInfoEnabled = source.mIsExpressWayLaneInfoEnabled;
        mIsRoadElevationDataEnabled = source.mIsRoadElevationDataEnabled;
        mIsTruckMultiPointsEnabled = source.mIsTruckMultiPointsEnabled;
        // Cloning gives the copy its own set, so adding or removing kinds on one object does not
        // affect the other; null stays null.
        mTrafficInfo = source.mTrafficInfo == null ? null : source.mTrafficInfo.clone();
        mIsAutoDestroyedRoute = source.mIsAutoDestroyedRoute;
        mRequestMethodType = source.mRequestMethodType;
        // Copies the priorities rather than sharing them. A null priorities object in source would
        // throw here.
        mMotorVehicleOfflinePriorities = source.mMotorVehicleOfflinePriorities.copy();
    }

    /**
     * EnumSetで指定された交通情報から経路探索要求に設定するための値を作成するユーティリティメソッドです.
     *
     * @param origin EnumSetのデータセット
     * @return 各要素の値の合計
     */
    public int convertToRouteSearchTrafficInfo(EnumSet<LibraRouteSearchTrafficInformation> origin) {

        // Adds each element's value. Example: {VICS_REAL, PROBE_PREDICTION} gives 1 + 8 = 9. An
        // EnumSet holds no duplicates, so the result is a bit mask from 0 to 15. An empty set
        // gives 0, and a null set throws on iteration.
        int result = 0;

        for (LibraRouteSearchTrafficInformation info : origin) {
            result += info.mValue;
        }

        return result;
    }

    /**
     * ローカル探索のためのプライオリティ設定群を取得します.
     *
     * @return プライオリティ設定群
     */
    public AbsLibraMotorVehicleOfflinePriorities getMotorVehicleOfflinePriorities() {
        // Returns the held object itself, not a copy.
        return mMotorVehicleOfflinePriorities;
    }

    /**
     * 経路探索の要求で用いるリクエスト設定方法を取得します.<br>
     * 初期値はGETになります.
     *
     * @return リクエスト設定方法
     */
    public @LibraRequestMethodType int getRequestMethodType() {
        return mRequestMethodType;
    }

    /**
     * 経路探索要求時のタイムアウト時間を取得します.
     *
     * @return タイムアウト(sec)
     */
    public int getTimeout() {
        return mTimeoutSec;
    }

    /**
     * 経路探索に適用する交通情報の設定を取得します.
     *
     * @return 適用する交通情報
     */
    public EnumSet<LibraRouteSearchTrafficInformation> getTrafficInfo() {
        // Returns the held set, not a copy, so changes to it alter this setting. It is null if
        // null was set.
        return mTrafficInfo;
    }

    /**
     * 探索完了時に作成された経路を消滅させる設定を取得します.
     * 標準では消滅します。
     *
     * @return 生成した経路を消滅させるならtrue
     */
    public boolean isCreatingAutoDestroyedRoute() {
        return mIsAutoDestroyedRoute;
    }

    /**
     * 経路探索処理で高速道路レーン情報の要求を有効にするかどうかを取得します.
     *
     * @return 高速道路レーン情報を要求するならtrue
     */
    public boolean isExpressWayLaneInfoEnabled() {
        return mIsExpressWayLaneInfoEnabled;
    }

     /**
     * 経路探索処理で道路勾配情報の要求を有効にするかどうかを取得します.
     *
     * @return 道路勾配情報を要求するならtrue
     */
    public boolean isRoadElevationDataEnabled() {
        return mIsRoadElevationDataEnabled;
    }

    /**
     * 経路探索処理でトラック用マルチルートの要求を有効にするかどうかを取得します.
     *
     * @return トラック用マルチルートを要求するならtrue
     */
    public boolean isTruckMultiPointsEnabled() {
        return mIsTruckMultiPointsEnabled;
    }

    /**
     * 探索完了時に作成された経路を消滅させる設定をします.
     * 標準では消滅します。
     *
     * @param insCreatingAutoDestroyedRoute 生成した経路を消滅させるならtrue
     */
    public void setCreatingAutoDestroyedRoute(boolean insCreatingAutoDestroyedRoute) {
        mIsAutoDestroyedRoute = insCreatingAutoDestroyedRoute;
    }

    /**
     * 高速道路レーン情報の取得要求を有効にするかどうかを設定します.
     *
     * @param isExpressWayLaneInfoEnabled 高速道路レーン情報を要求する場合はtrue
     */
    public void setExpressWayLaneInfoEnabled(boolean isExpressWayLaneInfoEnabled) {
        mIsExpressWayLaneInfoEnabled = isExpressWayLaneInfoEnabled;
    }

    /**
     * ローカル探索のためのプライオリティ設定群を設定します.
     *
     * @param offline プライオリティ設定群
     */
    public void setMotorVehicleOfflinePriorities(AbsLibraMotorVehicleOfflinePriorities offline) {
        // Stores a copy, so later changes to the argument do not reach this setting. A null
        // argument throws.
        mMotorVehicleOfflinePriorities = offline.copy();
    }

    /**
     * 経路探索の要求におけるリクエスト設定方法を設定します.<br>
     * 初期値はGETになります.
     *
     * @param requestMethodType リクエスト設定方法
     */
    public void setRequestMethodType(@LibraRequestMethodType int requestMethodType) {
        // Any int is accepted; the annotation is not enforced at run time.
        mRequestMethodType = requestMethodType;
    }

    /**
     * 道路勾配情報を取得するかどうかを設定します.
     *
     * @param isRoadElevationDataEnabled 道路勾配情報を要求する場合はtrue
     */
    public void setRoadElevationDataEnabled(boolean isRoadElevationDataEnabled) {
        mIsRoadElevationDataEnabled = isRoadElevationDataEnabled;
    }

    /**
     * 経路探索要求時のタイムアウト時間を設定します.
     *
     * @param timeoutSec タイムアウト(sec)
     */
    public void setTimeout(int timeoutSec) {
        // Stored without validation.
        this.mTimeoutSec = timeoutSec;
    }

    /**
     * 経路探索に適用する交通情報を設定します.
     *
     * @param trafficInfo 適用する交通情報
     */
    public void setTrafficInfo(EnumSet<LibraRouteSearchTrafficInformation> trafficInfo) {
        // Stores the reference as given, with no copy or null check, so later changes the caller
        // makes to that set show up here.
        mTrafficInfo = trafficInfo;
    }

    /**
     * トラック用マルチルートの取得要求を有効にするかどうかを設定します.
     *
     * @param isTruckMultiPointsEnabled トラック用マルチルートを要求する場合はtrue
     */
    public void setTruckMultiPointsEnabled(boolean isTruckMultiPointsEnabled) {
        mIsTruckMultiPointsEnabled = isTruckMultiPointsEnabled;
    }

}
