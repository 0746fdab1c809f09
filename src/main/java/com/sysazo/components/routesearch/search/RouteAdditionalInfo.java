package com.sysazo.components.routesearch.search;

/**
 * 探索で有効にする付加ルート種別の定義です。値は "unmaskroute" として送られ、NONE は送られない。
 */
public enum RouteAdditionalInfo implements IntValued {

    /** 指定なし */
    NONE(0),
    ;

    public final int value;

    RouteAdditionalInfo(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
