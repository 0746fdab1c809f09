/*
 * Causes of a traffic regulation, such as closures, entry limits, accidents, works, ice and fire,
 * each with a lowercase string label. fromValue turns a label back into its constant.
 */
package app.traffic;

import android.text.TextUtils;

public enum RegulationCause {
    /**
     * 通行止め
     */
    ROAD_CLOSED("closed"),

    /**
     * 進入禁止
     */
    NO_ENTRY("no_entry"),

    /**
     * 入口閉鎖
     */
    ENTRY_RAMP_CLOSED("entry_closed"),

    /**
     * 入口制限
     */
    ENTRY_RAMP_RESTRICTED("entry_restricted"),

    /**
     * 大型車閉鎖（大型車通行止め）
     */
    ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),

    /**
     * チェーン規制
     */
    CHAIN("chain"),

    /**
     * 片側交互通行
     */
    ONE_WAY_ALTERNATE("one_way_alternate"),

    /**
     * 対面通行
     */
    TWO_WAY_TRAFFIC("two_way_traffic"),

    /**
     * 車線規制
     */
    LANE_REGULATION("lane"),

    /**
     * 交通事故
     */
    ACCIDENT("accident"),

    /**
     * 故障車
     */
    DISABLED_VEHICLE("disabled_vehicle"),

    /**
     * 工事
     */
    CONSTRUCTION_SITE("construction"),

    /**
     * 作業
     */
    WORK_OPERATION("work"),

    /**
     * 凍結
     *
     */
    ICE_ROAD("ice_road"),

    /**
     * 障害物
     */
    TRAFFIC_OBSTACLE("obstacle"),

    /**
     * 火災
     */
    FIRE("fire"),

    /**
     * 出口閉鎖
     */
    EXIT_CLOSED("exit_closed")
    ;

    /**
     * Labels differ from constant names (ROAD_CLOSED is "closed", LANE_REGULATION is "lane"), so
     * labels must be parsed through fromValue, not valueOf.
     */
    public final String label;

    RegulationCause(String label) {
        this.label = label;
    }

    public static RegulationCause fromValue(String value) {
        // Null or empty input returns null before the loop runs.
        if (TextUtils.isEmpty(value)) return null;

        // Scans constants in declaration order and returns the first exact match, with case
        // counting; "Closed" or an unknown label such as "flood" falls through to null.
        for (RegulationCause t : RegulationCause.values()) {
            if (TextUtils.equals(value, t.label)) {
                return t;
            }
        }

        return null;
    }
}
