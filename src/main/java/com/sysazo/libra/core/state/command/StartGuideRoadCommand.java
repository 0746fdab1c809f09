/*
 * Starts route guidance for a searched, non-follow-road route, either from a route position or at
 * a floor with optional extension guidance, and can start a route simulation alongside it.
 * Optional settings come from chained setters called before execute. The route's destroy lock is
 * held for the whole attempt. A failed simulation start stops the navigation that was just
 * started, so the command fails as a whole.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.routesearch.guidance.TurnNodeInfo;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.util.LibraLog;

public class StartGuideRoadCommand implements LibraStateCommand {

    private static final String TAG = "StartGuideRoadCommand";
    private static final int NO_FLOOR_INDEX = -1;
    private final LibraGuidanceRoute mRoute;
    private boolean mIsSimulation;
    private int mFloorIndex = NO_FLOOR_INDEX;
    private TurnNodeInfo mExtensionGuidance;
    private NTRoutePosition mRoutePosition;
    /**
     * Default code, reported as is when only the simulation start fails, since that path sets no
     * other code.
     */
    private int mError = LibraResultCode.RUNNING;

    public StartGuideRoadCommand(LibraGuidanceRoute route) {
        mRoute = route;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.Normal || state == LibraStateType.FollowRoad;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Released in the finally block, so every early return and any exception unlock the route.
        mRoute.destroyLock(this);
        try {
            if (!hasGuidanceRoute(mRoute)) {
                mError = LibraResultCode.NOT_SEARCH_RESULT;
                return false;
            }
            // The sentinel floor selects the route-position start, where a null position is passed
            // through. Any other floor uses the floor-based start with the extension guidance.
            if (mFloorIndex == NO_FLOOR_INDEX) {
                LibraLog.d(TAG, "startNavigation with routePosition: " + mRoutePosition);
                if (!libraContext.getNavigationHandler().startNavigation(mRoute, mRoutePosition)) {
                    mError = LibraResultCode.BAD_PARAMETER;
                    return false;
                }
            } else {
                LibraLog.d(TAG, "startNavigation with floorIndex: " + mFloorIndex);
                if (!libraContext.getNavigationHandler().startNavigation(mRoute, mExtensionGuidance, mFloorIndex)) {
                    mError = LibraResultCode.BAD_PARAMETER;
                    return false;
                }
            }
            if (mIsSimulation) {
                // Simulation starts at floor 0 when no floor was set: a floor of 2 starts it at 2,
                // and -1 starts it at 0.
                int floorIndex = mFloorIndex != NO_FLOOR_INDEX ? mFloorIndex : 0;
                if (libraContext.getRouteSimulationHandler().startRouteSimulation(mRoute.getSelectSearchResult(), floorIndex, mRoutePosition)) {
                    libraContext.setCurrentSimulationRoute(mRoute, true);
                } else {
                    // Navigation has already started at this point, so it is stopped again.
                    LibraLog.d(TAG, "Route simulation failed to start.");
                    libraContext.getNavigationHandler().stopNavigation();
                    return false;
                }
            }
        } finally {
            mRoute.destroyUnlock(this);
        }
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedStartNavigation(mRoute, mError);
            }
        });
    }

    /**
     * A guidance route needs a selected identifier search result and must not be a follow-road
     * route.
     */
    private static boolean hasGuidanceRoute(LibraGuidanceRoute route) {
        return route.hasSelectedIdentifierSearchResult() && !route.isFollowRoad();
    }

    /**
     * Chained setters; each returns this so options can be set in one expression before execute.
     */
    public StartGuideRoadCommand setFloorIndex(int floorIndex) {
        mFloorIndex = floorIndex;
        return this;
    }

    public StartGuideRoadCommand setExtensionGuidance(TurnNodeInfo extensionGuidance) {
        mExtensionGuidance = extensionGuidance;
        return this;
    }

    public StartGuideRoadCommand setSimulation(boolean enabled) {
        mIsSimulation = enabled;
        return this;
    }

    public StartGuideRoadCommand setRoutePosition(NTRoutePosition routePosition) {
        mRoutePosition = routePosition;
        return this;
    }

}
