package com.sysazo.components.routesearch.search;

/**
 * DEFAULT has code 0, and NONE has code 1.
 */
public enum JamAvoidance implements IntValued {

    /**
     * 通常
     */
    DEFAULT(0),

    /**
     * 回避なし
     */
    NONE(1),

    /**
     * ガッツリ回避
     */
    MUCH(2),
    ;

    public final int mValue;

    JamAvoidance(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
