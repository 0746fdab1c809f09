/*
 * Resumes paused route guidance, optionally at a given floor, and when navigation simulation is
 * synchronized it also resumes or restarts the route simulation to match. canExecuteState admits
 * only the GuidePause state. When execute returns false, error reads the navigation state again to
 * pick a failure code. Simulation problems surface as IllegalStateException, not as a false
 * return.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.LibraNotifyDriverRunnable;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.state.LibraStateType;
import com.sysazo.libra.search.LibraGuidanceRoute;

public class ResumeGuideRoadCommand implements LibraStateCommand {

    /**
     * Sentinel meaning no floor was requested; execute then uses the plain resume, and the
     * simulation can resume in place.
     */
    private static final int NO_FLOOR_INDEX = -1;
    private final int mFloorIndex;

    public ResumeGuideRoadCommand() {
        this(NO_FLOOR_INDEX);
    }

    public ResumeGuideRoadCommand(int floorIndex) {
        mFloorIndex = floorIndex;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.GuidePause;
    }

    @Override
    public boolean execute(LibraContext libraContext) {
        // Without a floor the plain resume's outcome is not checked, so only a floor-specific
        // resume can make execute return false.
        if (mFloorIndex == NO_FLOOR_INDEX) {
            libraContext.getNavigationHandler().resumeNavigation();
        } else if (!libraContext.getNavigationHandler().resumeNavigation(mFloorIndex)) {
            return false;
        }
        // Runs after navigation has resumed, so an exception thrown here leaves navigation already
        // resumed.
        if (libraContext.isSyncNavigationSimulate()) {
            resumeGuideRoadRouteSimulation(libraContext, mFloorIndex);
        }
        return true;
    }

    @Override
    public void error(final LibraContext libraContext) {
        final int error;
        // Checks run in this order: not navigating gives NOT_RUNNING, still paused after the
        // attempt gives BAD_PARAMETER, and running unpaused gives UNPROCESSED.
        if (!libraContext.getNavigationHandler().isDuringNavigation()) {
            error = LibraResultCode.NOT_RUNNING;
        } else if (libraContext.getNavigationHandler().isPausedNavigation()) {
            error = LibraResultCode.BAD_PARAMETER;
        } else {
            error = LibraResultCode.UNPROCESSED;
        }
        libraContext.notifyDriver(new LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedResumeNavigation(error);
            }
        });
    }

    private static void resumeGuideRoadRouteSimulation(LibraContext libraContext, int targetFloorIndex) {
        // Each precondition throws IllegalStateException: the simulation must exist and be paused,
        // and a non-follow-road guidance route must hold a route result and a guidance result for
        // the navigating identifier.
        if (!libraContext.getRouteSimulationHandler().isDuringRouteSimulation()) {
            throw new IllegalStateException("Route simulation has not started.");
        } else if (!libraContext.getRouteSimulationHandler().isPauseRouteSimulation()) {
            throw new IllegalStateException("Route simulation has already resumed.");
        }
        LibraGuidanceRoute libraGuidanceRoute = libraContext.getCurrentGuidanceRoute();
        if (libraGuidanceRoute == null || libraGuidanceRoute.isFollowRoad()) {
            throw new IllegalStateException("Not set guidance route result");
        }
        NTRouteSummary.RouteSearchIdentifier identifier = libraContext.getNavigatingRouteSearchIdentifier();
        RouteResultStore optimalSearchMode = libraGuidanceRoute.getSearchResult(identifier);
        if (optimalSearchMode == null
                || optimalSearchMode.routeResult == null
                || optimalSearchMode.guidanceResult == null) {
            throw new IllegalStateException("No identifier route search result during navigation.");
        }
        // The simulation resumes in place only when no floor was asked for and it already runs
        // this same route instance. Otherwise it restarts from the requested floor, or floor 0,
        // and the current simulation route is set on success or removed on failure.
        if (targetFloorIndex == NO_FLOOR_INDEX && libraGuidanceRoute == libraContext.getCurrentSimulationRoute()) {
            libraContext.getRouteSimulationHandler().resumeRouteSimulation();
        } else {
            if (targetFloorIndex == NO_FLOOR_INDEX) {
                targetFloorIndex = 0;
            }
            if (libraContext.getRouteSimulationHandler().startRouteSimulation(optimalSearchMode, targetFloorIndex, null)) {
                libraContext.setCurrentSimulationRoute(libraGuidanceRoute, true);
            } else {
                libraContext.removeCurrentSimulationRoute();
            }
        }
    }

}
