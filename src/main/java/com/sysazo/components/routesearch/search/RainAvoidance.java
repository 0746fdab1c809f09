/*
 * Enumerates two rain-avoidance levels, strong avoidance (0) and standard (1), each giving its int
 * code from getValue.
 */
package com.sysazo.components.routesearch.search;

public enum RainAvoidance implements IntValued {

    /**
     * ガッツリ回避
     */
    MUCH(0),

    /**
     * 普通
     */
    STANDARD(1),
    ;

    public final int mValue;

    RainAvoidance(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
