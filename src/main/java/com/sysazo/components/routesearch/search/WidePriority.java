/*
 * Wide-area priority levels; CarRouteSearch sends getValue to the searcher through
 * setWidePriority.
 */
package com.sysazo.components.routesearch.search;

/**
 * 広域優先の設定です。
 */
public enum WidePriority implements IntValued {
    /** 広域優先なし */
    NONE(0),
    /** 広域優先の標準 */
    STANDARD(1),
    /** 広域優先の積極 */
    ACTIVELY(2),
    ;

    public final int mValue;

    private WidePriority(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
