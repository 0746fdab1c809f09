/*
 * Empty listener interface for the route layer; it declares no callbacks.
 */
package com.sysazo.components.map3.render.layer.route;

public interface RouteLayerListener {
}
