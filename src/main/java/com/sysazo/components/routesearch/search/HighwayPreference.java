/*
 * Highway use levels from prohibition to priority; getValue gives each level's integer code, 0 to
 * 3.
 */
package com.sysazo.components.routesearch.search;

/**
 * 高速道路優先の定義です。
 */
public enum HighwayPreference implements IntValued {

    /** 使用禁止 */
    PROHIBITION(0),
    /** 多めに使用 */
    MUCH(1),
    /** 標準 */
    STANDARD(2),
    /** 優先 */
    PRIORITY(3),
    ;

    public final int mValue;

    private HighwayPreference(int value) {
        mValue = value;
    }

    public final int getValue() {
        return mValue;
    }
}
