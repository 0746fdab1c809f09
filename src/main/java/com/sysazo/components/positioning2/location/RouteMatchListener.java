/*
 * Callback for a finished route match and for a change of match state.
 */
package com.sysazo.components.positioning2.location;

public interface RouteMatchListener {
    void onCompleteRouteMatch(NTPositioningResult result, NTRouteMatchResult mmResult);
    void onRouteMatchStateChanged(RouteMatchState beforeStatus, RouteMatchState afterStatus);
}
