package com.sysazo.components.routesearch.route;

/**
 * 傾斜方向データクラス。
 */
public enum SlopeDirection {

    /** 不明 */
    UNKNOWN,

    /** 平坦 */
    FLAT,

    /** 下り坂 */
    DOWN,

    /** 上り坂 */
    UP
}
