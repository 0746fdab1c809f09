package com.sysazo.components.routesearch.search;

/**
 * 非保証道路の考慮の定義です。
 */
public enum UnwarrantedRoadRestriction implements IntValued {

    /** 強く考慮 */
    STRONG(0),
    /** 弱く考慮 */
    WEAK(1),
    /** 考慮しない */
    NONE(2),
    ;

    public final int mValue;

    private UnwarrantedRoadRestriction(int value) {
        mValue = value;
    }

    /**
     * Returns the code that CarRouteSearch passes to the searcher's unwarranted road restriction setting.
     */
    public int getValue() {
        return mValue;
    }
}
