package com.sysazo.components.routesearch.guidance.recommend;

/**
 * 移動手段の種別.
 */
public enum GuidanceTravelMode {

    /**
     * 指定なし.
     */
    NONE,
    /**
     * 車
     */
    CAR,
    /**
     * バイク
     */
    MOTORBIKE,
    /**
     * 自転車
     */
    BICYCLE,
    /**
     * 徒歩
     */
    WALK,
}
