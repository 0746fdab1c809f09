/*
 * Enumerates speed units, kilometres (0) and metres (1), each returning its int code from
 * getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 速度 単位
 */
public enum SpeedUnit2 implements IntValued {

    /**
     * キロメートル
     */
    KILOMETER(0),

    /**
     * メートル
     */
    METER(1),
    ;

    public final int mValue;

    SpeedUnit2(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
