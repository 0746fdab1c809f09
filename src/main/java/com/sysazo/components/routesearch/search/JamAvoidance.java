/*
 * Congestion handling levels; CarRouteSearch passes getValue to the searcher's jam avoidance and
 * to each route summary.
 */
package com.sysazo.components.routesearch.search;

/**
 * 渋滞考慮の定義です。
 */
public enum JamAvoidance implements IntValued {

    /** 通常 */
    DEFAULT(0),
    /** 回避なし */
    NONE(1),
    /** ガッツリ回避 */
    MUCH(2),
    ;

    public final int mValue;

    private JamAvoidance(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
