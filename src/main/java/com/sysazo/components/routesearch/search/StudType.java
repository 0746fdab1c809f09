/*
 * Enumerates tyre types, normal (0) and studless (1), with NONE at -1 for no type, codes read
 * through getValue.
 */
package com.sysazo.components.routesearch.search;

public enum StudType implements IntValued {

    /**
     * none
     **/
    NONE(-1),
    /**
     * ノーマル
     **/
    NORMAL(0),
    /**
     * スタッドレス
     **/
    STUDLESS(1),
    ;

    public final int mValue;

    StudType(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
