/*
 * Three holiday policies coded 0 to 2; fromCode maps a code back to its policy.
 */
package app.traffic;

public enum HolidayPolicy {
    /**
     * 祝日を除く
     */
    EXCLUDE_HOLIDAYS(0x00),

    /**
     * 祝日を含む
     */
    INCLUDE_HOLIDAYS(0x01),

    /**
     * 祝日を考慮しない
     */
    IGNORE_HOLIDAYS(0x02),
    ;

    public final int code;

    HolidayPolicy(int code) {
        this.code = code;
    }

    public static HolidayPolicy fromCode(int code) {
        // Linear search over values(); any code other than 0, 1 or 2 returns null rather than a
        // default.
        for (HolidayPolicy b : HolidayPolicy.values()) {
            if (code == b.code) return b;
        }

        return null;
    }
}
