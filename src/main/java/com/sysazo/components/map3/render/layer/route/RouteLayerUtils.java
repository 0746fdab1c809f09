/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.sysazo.components.map3.render.layer.route;

public final class RouteLayerUtils {}
