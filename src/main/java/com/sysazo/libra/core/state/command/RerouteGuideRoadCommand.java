/*
 * Replaces the route being guided with a new search result, allowed in GuideRoad and GuidePause.
 * execute locks the new route against destruction, checks that it has a selected search result,
 * and runs the shared rerouting sequence. rerouting swaps the guidance route in the context,
 * reroutes navigation, and restarts a synced simulation unless navigation is paused. It then saves
 * the route section and notifies the driver, after which an auto destroy old route is destroyed.
 * The static helpers are public so RerouteChangeRoadCommand can reuse them.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class RerouteGuideRoadCommand implements LibraStateCommand {

    protected final LibraGuidanceRoute mRoute;

    /**
     * execute only ever stores NOT_SEARCH_RESULT; the NOT_RUNNING default is what error reports
     * when execute stored nothing.
     */
    private int mError = LibraResultCode.NOT_RUNNING;

    public RerouteGuideRoadCommand(LibraGuidanceRoute route) {
        mRoute = route;
    }

    /**
     * Returns the current guidance route only if it exists, is not a follow road route, and has a
     * search result for the navigating identifier. Every other case throws IllegalStateException,
     * so callers need an active guided route.
     */
    public static LibraGuidanceRoute getGuidanceRoute(LibraContext context) {
        final LibraGuidanceRoute guidanceRoute = context.getCurrentGuidanceRoute();
        final NTRouteSummary.RouteSearchIdentifier navigationIdentifier = context.getNavigatingRouteSearchIdentifier();
        if (guidanceRoute == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        if (guidanceRoute.isFollowRoad()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }
        if (guidanceRoute.getSearchResult(navigationIdentifier) == null) {
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }
        return guidanceRoute;
    }

    /**
     * Walks the selected search result down to its route section, returning null when the store or
     * its route result is missing.
     */
    private static NTRouteSection getSavingRouteSection(LibraGuidanceRoute route) {
        final RouteResultStore routeResultStore = route.getSelectSearchResult();
        if (routeResultStore == null) return null;
        final NTNvRouteResult routeResult = routeResultStore.routeResult;
        if (routeResult == null) return null;
        return routeResult.getRouteSection();
    }

    /**
     * A follow road route never counts, even if a selected identifier result exists.
     */
    public static boolean hasSearchResult(LibraGuidanceRoute route) {
        return !route.isFollowRoad() && route.hasSelectedIdentifierSearchResult();
    }

    public static void rerouting(final LibraContext context, final LibraGuidanceRoute route) {
        // The old route is read and checked before the context changes, so an invalid state throws
        // before anything is swapped.
        final LibraGuidanceRoute oldRoute = getGuidanceRoute(context);

        context.setCurrentGuidanceRoute(route, route.getSelectIdentifier());
        context.getNavigationHandler().reroute(route.getSelectSearchResult());
        // While navigation is paused the simulation is not restarted here.
        if (!context.getNavigationHandler().isPausedNavigation()) {
            restartGuideRoadSimulation(context, route);
        }
        // getSavingRouteSection may return null, which is passed on as is.
        context.getNavigationHandler().saveHalfwayRouteSection(getSavingRouteSection(route));

        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onCompletedReroute(route, oldRoute);
                // The old route is destroyed in the same runnable, after onCompletedReroute has
                // received both routes.
                if (oldRoute.isAutoDestroy()) {
                    oldRoute.destroy();
                }
            }
        });
    }

    /**
     * Acts only in synced simulation mode. It restarts the simulation on the new route's selected
     * result, records the new route as the current simulation route on success, and removes the
     * current simulation route on failure.
     */
    private static void restartGuideRoadSimulation(LibraContext context, LibraGuidanceRoute route) {
        if (!context.isSyncNavigationSimulate()) return;

        final boolean startResult = context.getRouteSimulationHandler().startRouteSimulation(route.getSelectSearchResult(), null);
        if (startResult) {
            context.setCurrentSimulationRoute(route, true);
        } else {
            context.removeCurrentSimulationRoute();
        }
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.GuideRoad
                || state == LibraStateType.GuidePause;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedReroute(mRoute, mError);
                // The failed route is destroyed only after the driver has seen it, and only if it
                // is marked auto destroy.
                if (mRoute.isAutoDestroy()) {
                    mRoute.destroy();
                }
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // The lock covers the whole check and reroute and is released in finally, even when
        // getGuidanceRoute throws.
        mRoute.destroyLock(this);
        try {
            if (!hasSearchResult(mRoute)) {
                mError = LibraResultCode.NOT_SEARCH_RESULT;
                return false;
            }

            rerouting(context, mRoute);
        } finally {
            mRoute.destroyUnlock(this);
        }
        return true;
    }

}
