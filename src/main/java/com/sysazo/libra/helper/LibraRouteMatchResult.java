/*
 * Holds the outcome of one route-matching run as a status, a display location and a direction. It
 * is built from either a positioning RouteMatchResult or a positioning2 NTRouteMatchResult, and
 * each source has its own state mapping into LibraRouteMatchStatus. The no-argument constructor
 * gives an ERROR status with no location, and LibraRouteMatch returns that form after it has been
 * destroyed.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteMatchState;
import com.sysazo.libra.core.LibraRouteMatchStatus;

import positioning.OnRouteState;
import positioning.RouteMatchResult;

/**
 * マップマッチングの処理結果
 *
 */
public class LibraRouteMatchResult {

    /** 方向が不明な場合の値 */
    private static final int ILLEGAL_VALUE = Integer.MIN_VALUE;

    private final LibraRouteMatchStatus mStatus;
    private final NTGeoLocation mLocation;
    private final int mDirection;

    /** コンストラクタ */
    public LibraRouteMatchResult() {
        // Integer.MIN_VALUE marks an unknown direction; only this constructor produces it, while
        // the others copy the source's direction as is.
        mStatus = LibraRouteMatchStatus.ERROR;
        mLocation = null;
        mDirection = ILLEGAL_VALUE;
    }

    /**
     * コンストラクタ
     *
     * @param result マップマッチングの結果
     */
    public LibraRouteMatchResult(RouteMatchResult result) {
        // A null state makes the switch throw NullPointerException.
        mStatus = convertRouteMatchStatus(result.state);
        mLocation = result.location;
        mDirection = result.direction;
    }

    /**
     * コンストラクタ
     *
     * @param result マップマッチングの結果
     */
    public LibraRouteMatchResult(NTRouteMatchResult result) {
        mStatus = convertRouteMatchStatusPos2(result.getOnRouteState());
        mLocation = result.getLocation();
        mDirection = result.getDirection();
    }

    /**
     * EndRoute and any unlisted state both map to NON, so a finished route can't be told apart
     * from an unmapped state afterwards.
     */
    private static LibraRouteMatchStatus convertRouteMatchStatus(OnRouteState onRouteState) {
        switch (onRouteState) {
            case Error:
                return LibraRouteMatchStatus.ERROR;
            case EndRoute:
                return LibraRouteMatchStatus.NON;
            case OnRoute:
                return LibraRouteMatchStatus.ON_ROUTE;
            case NearRoute:
                return LibraRouteMatchStatus.NEAR_ROUTE;
            case OffRoute:
                return LibraRouteMatchStatus.OFF_ROUTE;
            default:
                return LibraRouteMatchStatus.NON;
        }
    }

    /**
     * TEMPONROUTE counts as ON_ROUTE, and any unlisted state gives NON.
     */
    private static LibraRouteMatchStatus convertRouteMatchStatusPos2(RouteMatchState onRouteState) {
        switch (onRouteState) {
            case ONROUTE:
            case TEMPONROUTE:
                return LibraRouteMatchStatus.ON_ROUTE;

            case NEARROUTE:
                return LibraRouteMatchStatus.NEAR_ROUTE;

            case OFFROUTE:
                return LibraRouteMatchStatus.OFF_ROUTE;

            case ERROR:
                return LibraRouteMatchStatus.ERROR;

            default:
                return LibraRouteMatchStatus.NON;
        }
    }

    /**
     * @return マッチング後に画面上に表示する座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * @return マッチング後の方向
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * @return マッチングの状態
     */
    public LibraRouteMatchStatus getStatus() {
        return mStatus;
    }
}
