/*
 * Enumerates user mobility types: normal (0), manual or electric wheelchair (1, 2), weak sight
 * (3), blind (4), stroller (5) and elderly (6), with codes read through getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 車いすの種類を表す.
 */
public enum WheelchairType implements IntValued {

    /**
     * 通常
     */
    NORMAL(0),

    /**
     * 手動車いす
     */
    MANUAL_WHEELCHAIR(1),

    /**
     * 電動車いす
     */
    ELECTRIC_WHEELCHAIR(2),

    /**
     * 弱視
     */
    WEAK_SIGHT(3),

    /**
     * 盲人
     */
    BLIND(4),

    /**
     * ベビーカー
     */
    STROLLER(5),

    /**
     * 高齢者
     */
    ELDERLY(6),
    ;

    public final int mValue;

    WheelchairType(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
