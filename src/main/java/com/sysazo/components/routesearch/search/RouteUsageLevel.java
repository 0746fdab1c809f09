package com.sysazo.components.routesearch.search;

/**
 * よく使う道路の考慮の定義です。
 */
public enum RouteUsageLevel implements IntValued {

    /** 考慮しない */
    UNUSED(0),
    /** 通常 */
    NORMAL(1),
    /** 強く考慮 */
    MUCH(2),
    ;

    public final int value;

    RouteUsageLevel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
