package com.sysazo.components.routesearch.search;

/**
 * Vehicle kinds for pedestrian-road routing, with bicycle as 0 and the small-moped class as 1,
 * returned through getValue.
 */
public enum PedestrianVehicleType implements IntValued {

    /**
     * 自転車
     */
    NORMAL(0),
    /**
     * 特定小型原動機付自転車など
     */
    SPECIFIED_SMALL_MOPED(1),

    ;

    public final int code;

    private PedestrianVehicleType(final int code) {
        this.code = code;
    }

    @Override
    public final int getValue() {
        return code;
    }

}
