/*
 * Enumerates boarding states, not boarded (0) and boarded (1), plus NONE (-1) for no state, with
 * codes read through getValue.
 */
package com.sysazo.components.routesearch.search;

public enum MountState implements IntValued {

    /**
     * none
     **/
    NONE(-1),
    /**
     * 未搭乗
     **/
    UNMOUNTED(0),
    /**
     * 搭乗
     **/
    MOUNTED(1),
    ;

    public final int mValue;

    MountState(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
