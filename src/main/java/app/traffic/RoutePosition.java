/*
 * Placement relative to a route: default, along the road, or off the road.
 */
package app.traffic;

public enum RoutePosition {
    DEFAULT,

    /**
     * 道路沿い
     *
     */
    ALONG_ROUTE,

    /**
     * 道路外
     */
    OFF_ROUTE,
}
