/*
 * Enumerates vehicle classes from light car (1) to special large (5), plus moped (99) and
 * motorcycle (100), with UNDEF at 0 for none.
 */
package com.sysazo.components.routesearch.search;

public enum VehicleType2 implements IntValued {

    /**
     * undef
     **/
    UNDEF(0),
    /**
     * 軽自動車
     **/
    LIGHT(1),
    /**
     * 普通車(標準)
     **/
    STANDARD(2),
    /**
     * 中型車
     **/
    MIDDLE(3),
    /**
     * 大型車
     **/
    LARGE(4),
    /**
     * 特殊大型
     **/
    SUPER_LARGE(5),
    /**
     * 原付
     **/
    MOPED(99),
    /**
     * 自動二輪
     **/
    MOTORCYCLE(100),
    ;

    public final int mValue;

    private VehicleType2(int value) {
        mValue = value;
    }

    /**
     * Scans every constant for an equal code; an unknown code such as 6 or 50 falls back to UNDEF,
     * so callers can't tell it apart from an explicit 0.
     */
    public static VehicleType2 fromValue(int value) {
        for (VehicleType2 type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return UNDEF;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
