/*
 * Clears the current route match. It notifies the positioning engine when there is a listener,
 * deletes the route in the native matcher, releases and drops the held route, and resets a pending
 * via-spot check.
 */
package com.sysazo.components.positioning2.location;

import kotlin.jvm.functions.Function0;

public final class RouteClearTask implements Function0<Object> {
    public final RouteMatchController controller;

    public RouteClearTask(RouteMatchController controller_) {
        controller = controller_;
    }

    @Override
    public final Object invoke() {
        RouteMatchController owner = controller;
        PositioningController controller = owner.listener;
        if (controller != null) {
            controller.positioningEngine.sendEmptyMessage(42);
        }
        // Runs even when the controller has no listener.
        owner.nvRouteMatch.deleteRoute();
        NTPositioningRoute route = owner.route;
        if (route != null) {
            route.release();
            owner.route = null;
        }
        // Long.MAX_VALUE is the resting value. The native via-spot check is reset only when
        // another value is held.
        if (owner.viaSpotCheckTime != Long.MAX_VALUE) {
            owner.nvRouteMatch.resetCheckPassViaSpot();
            owner.viaSpotCheckTime = Long.MAX_VALUE;
        }
        return null;
    }
}
