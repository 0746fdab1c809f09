/*
 * Transport modes with integer codes 0 to 4, each code equal to the constant's ordinal, UNKNOWN
 * being 0.
 */
package com.sysazo.components.positioning2.location;

/**
 * 移動手段を示します。
 */
public enum TransportMode {
    /**
     * 未判定。
     */
    UNKNOWN(0),

    /**
     * 車。
     */
    CAR(1),

    /**
     * 歩行。
     */
    WALK(2),

    /**
     * 自転車。
     */
    BICYCLE(3),

    BIKE(4);

    public final int code;

    TransportMode(int code) {
        this.code = code;
    }
}
