package map.control;

import app.location.LocationState;

import com.sysazo.components.map3.render.layer.route.BaseRouteLayer;

import map.animation.AnimationOptions;

/**
 * What the app's map screens hold of a map: its controller, plus the calls they make on the map
 * as a whole.
 */
public final class MapHandle {
    public final MapController controller;

    public MapHandle(MapController controller) {
        this.controller = controller;
    }

    /** Adds a route to the map's route layer, which asks for a frame to show it. */
    public void addRoute(BaseRouteLayer route) {
        controller.mapHolder.routeLayer.addRoute(route);
    }

    public void removeRoute(BaseRouteLayer route) {
        controller.mapHolder.routeLayer.removeRoute(route);
    }

    public void moveCamera(LocationState position, AnimationOptions options, AnimationListener listener) {
        controller.lock();
        try {
            controller.moveCamera(position, options, listener);
        } finally {
            controller.unlock();
        }
    }
}
