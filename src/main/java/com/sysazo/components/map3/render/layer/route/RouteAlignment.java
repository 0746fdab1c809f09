/*
 * Three alignment choices for a route: right, center and left.
 */
package com.sysazo.components.map3.render.layer.route;

/**
 * 経路の配置方向です。
 */
public enum RouteAlignment {
    RIGHT,
    CENTER,
    LEFT
}
