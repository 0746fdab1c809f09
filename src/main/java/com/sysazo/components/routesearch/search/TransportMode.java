/*
 * Enumerates means of transport with codes 1, 2, 4, 0x80 and 255 and maps a code back to its
 * constant.
 */
package com.sysazo.components.routesearch.search;

/**
 * 利用する交通機関を表します.
 */
public enum TransportMode {

    /**
     * 車
     */
    CAR(1),

    /**
     * 徒歩
     */
    WALK(2),

    /**
     * 自転車
     */
    BICYCLE(4),

    /**
     * 公共交通機関
     */
    PUBLIC_TRANSPORT(0x80),

    /**
     * すべての交通機関
     */
    ALL(255),
    ;

    public final int value;

    TransportMode(int value) {
        this.value = value;
    }

    /**
     * Matches an exact code only, so a combined value such as 3 is not split into CAR and WALK; it
     * and every other unknown code return CAR.
     */
    public static TransportMode fromValue(int value) {
        for (TransportMode mode : values()) {
            if (value == mode.value) {
                return mode;
            }
        }
        return CAR;
    }
}
