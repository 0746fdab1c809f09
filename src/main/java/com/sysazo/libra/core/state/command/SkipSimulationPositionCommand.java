/*
 * Moves a route simulation that is synchronized with navigation forward to a position found by
 * distance along the current simulation route, then notifies drivers. execute keeps its failure
 * reason in mError for error, which passes it in the failed-skip notification.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class SkipSimulationPositionCommand implements LibraStateCommand {

    private final int mDistance;
    /**
     * Stays UNKNOWN when skipRouteSimulation itself fails, because that branch sets no code.
     */
    private int mError = LibraResultCode.UNKNOWN;

    public SkipSimulationPositionCommand(int distance) {
        mDistance = distance;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return true;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // An unsynchronized simulation and a stopped simulation both report NOT_RUNNING.
        if (!libraContext.isSyncNavigationSimulate()) {
            mError = LibraResultCode.NOT_RUNNING;
            return false;
        } else if (!libraContext.getRouteSimulationHandler().isDuringRouteSimulation()) {
            mError = LibraResultCode.NOT_RUNNING;
            return false;
        }
        NTNvRouteResult routeResult = getRouteResult(libraContext.getCurrentSimulationRoute());
        if (routeResult == null) {
            mError = LibraResultCode.NOT_SEARCH_RESULT;
            return false;
        }
        int totalDistance = routeResult.getSummary().getDistance();
        // Clamps the requested distance to one less than the route total: with a total of 5000, a
        // request of 7000 searches 4999, while a request of 3000 is used as is.
        int distance = mDistance < totalDistance ? mDistance : totalDistance - 1;
        NTRoutePosition routePosition = routeResult.searchRoutePosition(distance);
        // A null position means the clamped distance did not map onto the route, which is reported
        // as BAD_PARAMETER.
        if (routePosition == null) {
            mError = LibraResultCode.BAD_PARAMETER;
            return false;
        } else if (!libraContext.getRouteSimulationHandler().skipRouteSimulation(routePosition)) {
            return false;
        }
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onSkippedSimulatingNavigationPosition();
            }
        });
        return true;
    }

    @Override
    public void error(LibraContext libraContext) {
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedSkipSimulatingNavigationPosition(mError);
            }
        });
    }

    /**
     * Follows the route, then its selected search result, then that result's route result,
     * returning null at the first missing link so execute can report NOT_SEARCH_RESULT.
     */
    private static NTNvRouteResult getRouteResult(LibraGuidanceRoute libraGuidanceRoute) {
        if (libraGuidanceRoute == null) {
            return null;
        }
        RouteResultStore optimalSearchMode = libraGuidanceRoute.getSelectSearchResult();
        if (optimalSearchMode == null) {
            return null;
        }
        return optimalSearchMode.routeResult;
    }

}
