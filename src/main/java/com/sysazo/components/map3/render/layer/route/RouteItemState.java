package com.sysazo.components.map3.render.layer.route;

/**
 * 経路レイヤーのアイテムの状態を規定する列挙型.
 */
public enum RouteItemState {

    /**
     * 通常状態.
     */
    NORMAL,
    /**
     * プレス状態.
     */
    PRESSED,
}
