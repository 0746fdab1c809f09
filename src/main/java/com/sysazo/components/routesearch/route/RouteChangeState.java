package com.sysazo.components.routesearch.route;

/**
 * 経路の変化状態データクラス。
 */
public enum RouteChangeState {

    /** 経路に変化はない */
    UNCHANGED,

    /** 経路が変化した */
    CHANGED,

    /** 無効 */
    INVALID
}
