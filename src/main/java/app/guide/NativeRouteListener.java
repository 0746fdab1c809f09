/*
 * Callbacks for when a native route instance is set, with its result store and position, or
 * deleted.
 */
package app.guide;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;

public interface NativeRouteListener {
    void onDeleteNativeRouteInstance();

    void onSetNativeRouteInstance(RouteResultStore routeResultStore, NTRoutePosition routePosition);
}
