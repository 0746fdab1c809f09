package com.sysazo.libra.core;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.libra.search.LibraGuidanceRoute;

/**
 * 案内経路とそこでの案内位置を持つオブジェクト. <br>
 */
public final class LibraNavigationSnapshot {
    /** 案内経路. */
    private final LibraGuidanceRoute mGuidanceRoute;
    /** 案内経路での案内位置. */
    private final NTRoutePosition mRoutePosition;

    /**
     * コンストラクタ.
     * @param guidanceRoute 案内経路
     * @param routePosition 案内位置
     */
    public LibraNavigationSnapshot(final LibraGuidanceRoute guidanceRoute, final NTRoutePosition routePosition) {
        // References are kept as passed, with no null check, so either getter may return null.
        mGuidanceRoute = guidanceRoute;
        mRoutePosition = routePosition;
    }

    /**
     * 案内経路を取得する. <br>
     * @return 案内経路
     */
    public LibraGuidanceRoute getGuidanceRoute() {
        return mGuidanceRoute;
    }

    /**
     * 案内位置を取得する. <br>
     * @return 案内位置
     */
    public NTRoutePosition getRoutePosition() {
        return mRoutePosition;
    }
}
