/*
 * Time specification levels; CarRouteSearch passes getValue together with the section's date to
 * setSpecifyTime.
 */
package com.sysazo.components.routesearch.search;

public enum SpecifyTimeType implements IntValued {
    /**
     * 時間指定なし
     */
    NONE(0),
    /**
     * 時間指定の標準
     */
    STANDARD(1),
    /**
     * 時間指定の積極
     */
    ACTIVELY(2),
    ;

    public final int mValue;

    private SpecifyTimeType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
