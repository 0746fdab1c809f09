/*
 * Enumerates two search modes, NONE (0) and DEFAULT (1), each returning its int code from
 * getValue.
 */
package com.sysazo.components.routesearch.search;

public enum SearchMode2 implements IntValued {

    /**
     * search mode none
     **/
    NONE(0),
    /**
     * search mode default
     **/
    DEFAULT(1),
    ;

    public final int mValue;

    SearchMode2(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
