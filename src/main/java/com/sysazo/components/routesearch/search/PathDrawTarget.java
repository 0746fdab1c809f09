/*
 * Enumerates path drawing targets, unused (0), normal (1) and a strong variant (2), each holding
 * its int code for getValue.
 */
package com.sysazo.components.routesearch.search;

public enum PathDrawTarget implements IntValued {

    /**
     * 未使用
     */
    UNUSED(0),

    /**
     * 通常
     */
    NORMAL(1),

    /**
     * ガッツリ
     */
    MUCH(2),
    ;

    public final int mValue;

    PathDrawTarget(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
