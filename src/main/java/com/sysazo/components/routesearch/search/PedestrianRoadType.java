package com.sysazo.components.routesearch.search;

/**
 * Pedestrian road preferences with integer codes 0 to 6, returned through getValue.
 */
public enum PedestrianRoadType implements IntValued {

    /**
     * 平地優先
     */
    FLAT(0),

    /**
     * 距離優先
     */
    DISTANCE(1),

    /**
     * 幹線道優先
     */
    AVENUE(2),

    /**
     * 抜け道優先
     */
    ALLEY(3),

    /**
     * 坂道優先
     */
    SLOPE(4),

    /**
     * サイクリング優先
     */
    CYCLING(5),

    /**
     * デフォルト
     */
    DEFAULT(6);

    public final int code;

    private PedestrianRoadType(final int code) {
        this.code = code;
    }

    @Override
    public final int getValue() {
        return code;
    }

    public static PedestrianRoadType fromValue(final int value) {
        // Scans the constants in order; an unknown code such as 9 falls back to DEFAULT, the same
        // result as passing 6.
        for (final PedestrianRoadType type : values()) {
            if (value == type.code) {
                return type;
            }
        }
        return DEFAULT;
    }

}
