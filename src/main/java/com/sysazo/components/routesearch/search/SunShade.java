/*
 * Enumerates a shade-or-sun preference: none given (0), shade (1) or sun (2), each with an int
 * code from getValue.
 */
package com.sysazo.components.routesearch.search;

public enum SunShade implements IntValued {

    /**
     * 指定なし
     */
    NONE(0),

    /**
     * 日蔭
     */
    SHADE(1),

    /**
     * 日向
     */
    SUN(2),
    ;

    public final int mValue;

    SunShade(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
