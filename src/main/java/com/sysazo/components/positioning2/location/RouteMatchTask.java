/*
 * Runs one route-matching action, chosen by kind, against a RouteMatchController. Kind 0 installs
 * the NTPositioningRoute payload in the native matcher. Any other kind matches the
 * NTPositioningResult payload and returns the result. It is meant to run through the controller's
 * runSync, which holds the write lock.
 */
package com.sysazo.components.positioning2.location;

import kotlin.jvm.functions.Function0;

public final class RouteMatchTask implements Function0<Object> {
    public final int kind;
    public final RouteMatchController controller;
    public final Object payload;

    public RouteMatchTask(RouteMatchController controller_, Object payload_, int kind_) {
        kind = kind_;
        controller = controller_;
        payload = payload_;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // マッチング開始
            case 0: {
                RouteMatchController owner = controller;
                NTPositioningRoute route = (NTPositioningRoute) payload;
                // Releases the previous route before the new one is stored and retained, so each
                // held route keeps one retain from the controller.
                NTPositioningRoute oldRoute = owner.route;
                if (oldRoute != null) {
                    oldRoute.release();
                }
                if (owner.viaSpotCheckTime != Long.MAX_VALUE) {
                    owner.nvRouteMatch.resetCheckPassViaSpot();
                    owner.viaSpotCheckTime = Long.MAX_VALUE;
                }
                owner.route = route;
                route.retain();
                // With the default position index, the route is set from its start. Otherwise the
                // sub-route, link array and coordinate indices are passed so matching resumes
                // there.
                if (owner.route.isDefaultRoutePositionIndex()) {
                    owner.nvRouteMatch.setRoute(owner.route.getRoutePointer(), owner.route.getRouteMFormatVersion());
                } else {
                    owner.nvRouteMatch.setRoute(owner.route.getRoutePointer(), owner.route.getRouteMFormatVersion(), owner.route.getSubRouteIndex(), owner.route.getLinkArrayIndex(), owner.route.getCoordBIndex());
                }
                PositioningController posController_ = owner.listener;
                // Message 41 carrying the route goes to the engine only when there is a listener
                // and the route is not a follow-road route.
                if ((posController_ != null) && (!route.isFollowRoad())) {
                    posController_.positioningEngine.sendMessage(posController_.positioningEngine.obtainMessage(41, route));
                }
            }
            return null;
            // マッチングする
            default: {
                RouteMatchController owner = controller;
                NTPositioningResult pR = (NTPositioningResult) payload;
                NTRouteMatchResult result = null;
                // Without a route in the native matcher, the result is null.
                if (owner.nvRouteMatch.hasRoute()) {
                    result = owner.nvRouteMatch.createRouteMatchResult(pR);
                    if (result != null) {
                        // The copy is taken before setRouteId, so the engine receives the route ID
                        // as the native matcher set it. The returned object carries the original
                        // route pointer.
                        NTRouteMatchResult copyResult = result.clone();
                        result.setRouteId(owner.route.getOriginalRoutePointer());
                        PositioningController listener = owner.listener;
                        if ((listener != null) && (!owner.route.isFollowRoad())) {
                            listener.positioningEngine.sendMessage(listener.positioningEngine.obtainMessage(43, copyResult));
                        }
                    }
                }
                return result;
            }
        }
    }
}
