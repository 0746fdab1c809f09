/*
 * Two display modes, day and night, declared in that ordinal order.
 */
package map.location;

public enum DayNightMode {

    /**
     * 昼
     */
    DAY,

    /**
     * 夜
     */
    NIGHT
}
