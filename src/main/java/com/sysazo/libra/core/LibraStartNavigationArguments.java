/*
 * Collects the parameters for starting a navigation as a mutable builder: the route is fixed at
 * construction, and every setter stores one value and returns the same instance so calls can be
 * chained before the object is handed on. The nested Direction and SpotType enums each wrap one
 * constant of the routesearch guidance library. The setters that take them store only the wrapped
 * library value, so the getters return library types rather than these enums. Guidance suppression
 * is kept as an int of OR-ed bit flags. Unset fields keep the constructor defaults, or null or
 * false for the start spot, direction and simulation flag.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance.NTTurnDirection;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Libraナビ開始時パラメータ.
 */
@SuppressWarnings("WeakerAccess")
public final class LibraStartNavigationArguments {

    private static final String Tag = LibraLog.GetLogTag(LibraStartNavigationArguments.class);

    /**
     * スタート案内を抑制する
     */
    public static final int RestrainGuidanceStart = 0x0001;

    /**
     * 到着案内を抑制する
     */
    public static final int RestrainGuidanceArrive = 0x0002;

    /**
     * 屋内到着案内を抑制する
     */
    public static final int RestrainGuidanceArriveIndoor = 0x0004;

    /**
     * スタート移動方向
     */
    public enum Direction {

        /**
         * 直進
         */
        STRAIGHT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirStraight),

        /**
         * 右やや斜め
         */
        SLANT_RIGHT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirSlantRight),

        /**
         * 右
         */
        RIGHT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirRight),

        /**
         * 手前を右
         */
        THIS_SIDE_RIGHT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirThisSideRight),

        /**
         * Ｕターン
         */
        U_TURN(NTNavigationExtensionGuidance.NTTurnDirection.NTDirUTurn),

        /**
         * 手前を左
         */
        THIS_SIDE_LEFT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirThisSideLeft),

        /**
         * 左
         */
        LEFT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirLeft),

        /**
         * 左やや斜め
         */
        SLANT_LEFT(NTNavigationExtensionGuidance.NTTurnDirection.NTDirSlantLeft);

        /**
         * Library turn direction this constant stands for; addGuidanceToStart copies this value
         * into the arguments, so the enum constant itself is never stored.
         */
        private final NTNavigationExtensionGuidance.NTTurnDirection mDirection;

        Direction(NTNavigationExtensionGuidance.NTTurnDirection direction) {
            mDirection = direction;
        }

        /**
         * スタート移動方向を取得.
         *
         * @return 移動方向
         */
        public NTNavigationExtensionGuidance.NTTurnDirection getDirection() {
            return mDirection;
        }

    }

    /**
     * スポット種別.
     */
    public enum SpotType {
        /**
         * 指定なし (不明な場合に使用).
         */
        DEFAULT(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeNone),

        /**
         * 駅.
         */
        STATION(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeStation),

        /**
         * バス停.
         */
        BUS_STOP(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeBusStop),

        /**
         * 空港.
         */
        AIRPORT(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeAirport),

        /**
         * フェリー乗り場.
         */
        FERRY_PORT(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeFerry),

        /**
         * 経由地.
         */
        VIA(com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeVia);

        /**
         * Library spot type wrapped by this constant; setGoalType stores this value rather than
         * the enum, and DEFAULT wraps the same NTSpotTypeNone that the constructor uses as the
         * goal default.
         */
        private final com.sysazo.components.routesearch.guidance.SpotType mSpotType;

        SpotType(com.sysazo.components.routesearch.guidance.SpotType spotType) {
            mSpotType = spotType;
        }

        /**
         * スポット種別を取得.
         *
         * @return スポット種別
         */
        public com.sysazo.components.routesearch.guidance.SpotType getSpotType() {
            return mSpotType;
        }
    }

    /**
     * Holds -1 until setFloorIndex is called; any int is accepted without a range check.
     */
    private int mFloorIndex;
    private String mStartSpotName;
    private NTRouteSummary.RouteSearchIdentifier mIdentifier;
    private final LibraGuidanceRoute mRoute;
    private boolean mIsSimulation;
    /**
     * The start spot name and this direction stay null until addGuidanceToStart sets them
     * together.
     */
    private NTTurnDirection mStartDirection;
    private com.sysazo.components.routesearch.guidance.SpotType mGoalType;
    /**
     * Bit set built from the RestrainGuidance constants, 0 meaning no suppression flag is set.
     */
    @RestrainGuidanceOption
    private int mRestrainGuidanceOptions;

    /**
     * コンストラクタ.
     *
     * @param route ルート
     */
    public LibraStartNavigationArguments(LibraGuidanceRoute route) {
        // Defaults for a start without extra settings: floor -1, goal type none, no identifier and
        // no suppression flags, while mIsSimulation keeps Java's default of false.
        mFloorIndex = -1;
        mGoalType = com.sysazo.components.routesearch.guidance.SpotType.NTSpotTypeNone;
        mIdentifier = null;
        mRestrainGuidanceOptions = 0;
        // The route is the only final field, so it cannot be replaced after construction; a null
        // route is stored as given.
        mRoute = route;
    }

    /**
     * スタート地点を設定.
     *
     * @param startSpotName       地点名
     * @param moveStartDirection  移動方向
     * @return ナビ開始パラメータクラス
     */
    public LibraStartNavigationArguments addGuidanceToStart(String startSpotName, Direction moveStartDirection) {
        mStartSpotName = startSpotName;
        // A null moveStartDirection throws NullPointerException here, after the spot name has
        // already been assigned.
        mStartDirection = moveStartDirection.getDirection();
        return this;
    }

    /**
     * 階数インデックスを取得.
     *
     * @return 階数インデックス
     */
    public int getFloorIndex() {
        return mFloorIndex;
    }

    /**
     * 目的地種別を取得.
     *
     * @return 目的地種別
     */
    public com.sysazo.components.routesearch.guidance.SpotType getGoalType() {
        return mGoalType;
    }

    /**
     * ルサ結果に対する識別子
     *
     * @return 識別子
     */
    public NTRouteSummary.RouteSearchIdentifier getIdentifier() {
        return mIdentifier;
    }

    /**
     * 案内抑制のオプション群を取得する.
     *
     * @return 案内抑制のオプション群
     */
    @RestrainGuidanceOption
    public int getRestrainGuidanceOptions() {
        return mRestrainGuidanceOptions;
    }

    /**
     * ナビを開始するルート
     *
     * @return ルート
     */
    public LibraGuidanceRoute getRoute() {
        return mRoute;
    }

    /**
     * スタート地点の移動方向を取得
     *
     * @return 移動方向
     */
    public NTTurnDirection getStartDirection() {
        return mStartDirection;
    }

    /**
     * スタート地点の地点名を取得
     *
     * @return 地点名
     */
    public String getStartSpotName() {
        return mStartSpotName;
    }

    /**
     * シミュレーションか否かを取得.
     *
     * @return シミュレーションならtrue
     */
    public boolean isSimulation() {
        return mIsSimulation;
    }

    /**
     * 何階の案内かを設定
     *
     * @param floorIndex 階数インデックス
     * @return 階数インデックスを設定したパラメータクラス
     */
    public LibraStartNavigationArguments setFloorIndex(int floorIndex) {
        mFloorIndex = floorIndex;
        return this;
    }

    /**
     * 目的地種別を設定.
     *
     * @param goalType 目的地種別
     * @return 目的地種別を設定したパラメータクラス
     */
    public LibraStartNavigationArguments setGoalType(SpotType goalType) {
        // Dereferences goalType, so passing null throws NullPointerException and leaves the
        // previous goal type in place.
        mGoalType = goalType.getSpotType();
        return this;
    }

    /**
     * 経路情報に対する識別子の設定
     *
     * @param identifier 識別子
     * @return {@link com.sysazo.libra.core.LibraStartNavigationArguments}
     */
    public LibraStartNavigationArguments setIdentifier(NTRouteSummary.RouteSearchIdentifier identifier) {
        // Null is accepted and restores the constructor default.
        mIdentifier = identifier;
        return this;
    }

    /**
     * 案内抑制のオプション群を設定する.
     *
     * @param options 設定するオプション群
     * @return {@link com.sysazo.libra.core.LibraStartNavigationArguments}
     */
    public LibraStartNavigationArguments setRestrainGuidanceOptions(@RestrainGuidanceOption int options) {
        // Replaces the whole flag set rather than adding to it, so to keep earlier flags the
        // caller must OR them into options before calling.
        mRestrainGuidanceOptions = options;
        return this;
    }

    /**
     * シミュレーションとしてナビゲーションを開始するか否かを設定.
     *
     * @param isSimulation 開始時にシミュレーションとして開始するならtrue
     * @return パラメータクラス
     */
    public LibraStartNavigationArguments setSimulation(boolean isSimulation) {
        mIsSimulation = isSimulation;
        return this;
    }

    /**
     * ナビ開始時の案内抑制フラグ
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RestrainGuidanceOption {}

}
