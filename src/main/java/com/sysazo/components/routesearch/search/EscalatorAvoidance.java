/*
 * Enumerates escalator-use levels: strong avoidance (0), standard (1), preferred (2) and absolute
 * prohibition (3), each with its int code from getValue.
 */
package com.sysazo.components.routesearch.search;

public enum EscalatorAvoidance implements IntValued {

    /**
     * ガッツリ回避
     */
    MUCH(0),

    /**
     * 普通
     */
    STANDARD(1),

    /**
     * 優先
     */
    PRIORITY(2),

    /**
     * 絶対回避
     */
    PROHIBITION(3),
    ;

    public final int mValue;

    EscalatorAvoidance(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
