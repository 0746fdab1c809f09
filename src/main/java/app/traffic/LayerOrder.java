/*
 * Whether a layer draws above or below the route layer.
 */
package app.traffic;

public enum LayerOrder {
    OVER_ROUTE_LAYER,
    UNDER_ROUTE_LAYER
}
