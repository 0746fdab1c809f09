/*
 * Lists travel modes, each tied to a fixed integer code: NONE 0, CAR 1, BIKE 2, BICYCLE 3.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 移動手段を表す列挙型.
 */
public enum TravelMode {
    // 移動手段が未指定
    NONE(0),
    // 自動車
    CAR(1),
    // バイク
    BIKE(2),
    // 自転車
    BICYCLE(3);

    public final int code;

    TravelMode(int code) {
        this.code = code;
    }
}
