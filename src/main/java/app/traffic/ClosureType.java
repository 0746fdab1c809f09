/*
 * Road closure kinds, each with a lowercase label; fromValue maps a label back to its constant.
 */
package app.traffic;

import android.text.TextUtils;

public enum ClosureType {
    /**
     * 冬期閉鎖
     */
    WINTER_CLOSED("winter"),

    /**
     * 災害による閉鎖
     */
    DISASTER_CLOSED("disaster"),

    /**
     * バイク閉鎖
     */
    BIKE_CLOSED("bike")
    ;

    public final String label;

    ClosureType(String label) {
        this.label = label;
    }

    /**
     * Null or empty input returns null. Otherwise it returns the first constant whose label
     * matches exactly, with case counting, so "Winter" or an unknown label also returns null.
     */
    public static ClosureType fromValue(String value) {
        if (TextUtils.isEmpty(value)) return null;

        for (ClosureType t : ClosureType.values()) {
            if (TextUtils.equals(value, t.label)) {
                return t;
            }
        }

        return null;
    }
}
