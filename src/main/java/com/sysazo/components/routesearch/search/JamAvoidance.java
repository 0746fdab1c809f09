package com.sysazo.components.routesearch.search;

/**
 * 渋滞考慮の定義です。
 */
public enum JamAvoidance implements IntValued {

    /** 強く考慮 */
    STRONG(0),
    /** 弱く考慮 */
    WEAK(1),
    /** 考慮しない */
    NONE(2),
    ;

    public final int mValue;

    private JamAvoidance(int value) {
        mValue = value;
    }

    /**
     * Returns the code that CarRouteSearch passes to the searcher's jam avoidance setting.
     */
    public int getValue() {
        return mValue;
    }
}
