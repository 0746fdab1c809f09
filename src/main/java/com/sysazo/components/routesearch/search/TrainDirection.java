package com.sysazo.components.routesearch.search;

/**
 * 電車の方向
 */
public enum TrainDirection {
    /**
     * 上り
     */
    UP,

    /**
     * 下り
     */
    DOWN,

    /**
     * 不明
     */
    INVALID,
}
