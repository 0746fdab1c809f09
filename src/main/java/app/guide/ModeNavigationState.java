/*
 * Picks navigation behaviour by an int mode fixed at construction, overriding four NavigationState
 * hooks. Mode 0 changes only how a loaded route starts navigation, and mode 1 changes starting
 * with a route, resuming and stopping. Any other mode, or a hook the mode does not override, falls
 * through to the base method, which returns false.
 */
package app.guide;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;

public final class ModeNavigationState
extends NavigationState {

    public final int mode;

    public ModeNavigationState(GuidanceController controller, NavigationPhase phase, int mode) {
        super(controller, phase);
        this.mode = mode;
    }

    @Override
    public boolean onRouteLoaded(RouteResultStore routeResultStore, NTRoutePosition position) {
        switch (this.mode) {
            case 0: {
                GuidanceController controller = this.controller;
                GuidanceHandler guidanceHandler = controller.guidanceHandler;
                // Follow-road mode comes from the handler, and the route is not a restart. A null
                // handler returns false before setRoute runs, and toll IDs are cleared only after
                // setRoute succeeds.
                if (guidanceHandler != null && this.setRoute(routeResultStore, position, guidanceHandler.isFollowRoadMode(), false)) {
                    controller.tollRoadId = -1;
                    controller.tollGateId = -1;
                    controller.setPhase(NavigationPhase.NAVIGATE);
                    guidanceHandler.startNavigation();
                    return true;
                }
                return false;
            }
        }
        return super.onRouteLoaded(routeResultStore, position);
    }

    @Override
    public boolean startWithRoute(RouteResultStore routeResultStore) {
        switch (this.mode) {
            case 1: {
                // Sets the route with no position, follow-road off and as a restart; unlike mode 0
                // it neither changes the phase nor starts navigation.
                return this.setRoute(routeResultStore, null, false, true);
            }
        }
        return super.startWithRoute(routeResultStore);
    }

    @Override
    public boolean resume() {
        switch (this.mode) {
            case 1: {
                this.controller.setPhase(NavigationPhase.NAVIGATE);
                return true;
            }
        }
        return super.resume();
    }

    @Override
    public boolean stopAndReset() {
        switch (this.mode) {
            case 1: {
                return this.stopGuidance();
            }
        }
        return super.stopAndReset();
    }
}
