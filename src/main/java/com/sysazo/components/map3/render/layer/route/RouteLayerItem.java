/*
 * Empty marker interface for items of the route layer.
 */
package com.sysazo.components.map3.render.layer.route;

public interface RouteLayerItem {
}
