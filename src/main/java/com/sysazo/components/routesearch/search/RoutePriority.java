/*
 * Enumerates route-priority conditions with int codes 0 to 5 and maps a code back to its constant.
 */
package com.sysazo.components.routesearch.search;

/**
 * 道順優先条件を表す列挙型.
 */
public enum RoutePriority implements IntValued {

    /** おすすめ **/
    RECOMMEND(0),

    /** 距離優先 **/
    DISTANCE(1),

    /** 大通り **/
    AVENUE(2),

    /** 裏道 **/
    ALLEY(3),

    /** 急坂 **/
    SLOPE(4),

    /** 平坦 **/
    FLAT(5),
    ;

    public final int value;

    private RoutePriority(int value) {
        this.value = value;
    }

    /**
     * Scans every constant for an equal code; an unknown code such as 9 or -1 falls back to
     * DISTANCE, so the result is never null.
     */
    public static RoutePriority fromValue(int value) {
        for (RoutePriority type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return DISTANCE;
    }

    @Override
    public int getValue() {
        return value;
    }
}
