/*
 * Enumerates how level crossings count in a search: ignored (0), counted for waiting time (1) or
 * avoided (2), with codes read through getValue.
 */
package com.sysazo.components.routesearch.search;

public enum RailCrossingConsideration implements IntValued {

    /**
     * 考慮なし
     **/
    NONE(0),

    /**
     * 待ち時間考慮
     **/
    REQUIRED_TIME(1),

    /**
     * 踏切回避
     **/
    AVOIDANCE(2),
    ;

    public final int mValue;

    RailCrossingConsideration(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
