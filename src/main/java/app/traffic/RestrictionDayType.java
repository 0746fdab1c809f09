/*
 * Day kinds on which a restriction applies, such as weekends, holidays, race days or construction,
 * each with a lowercase label. fromValue parses a label back into its constant.
 */
package app.traffic;

import android.text.TextUtils;

public enum RestrictionDayType {

    /**
     * 土日
     */
    SATURDAY_SUNDAY("saturday_sunday"),

    /**
     * 土日祝日
     */
    SATURDAY_SUNDAY_HOLIDAY("saturday_sunday_holiday"),

    /**
     * 日曜日・祝日
     */
    SUNDAY_HOLIDAY("sunday_holiday"),

    /**
     * 自転車レース
     */
    BICYCLE_RACE("bicycle_race"),

    /**
     * 競馬
     */
    HORSE_RACE("horse_race"),

    /**
     * 馬券発行
     */
    HORSE_RACE_TICKET("horse_race_ticket"),

    /**
     * ボートレース
     */
    BOAT_RACE("boat_race"),

    /**
     * 工事
     */
    CONSTRUCTION("construction"),

    /**
     * その他
     */
    OTHERS("others"),

    /**
     * 不正値
     */
    INVALID_VALUE("invalid_value");

    public final String label;

    RestrictionDayType(String label) {
        this.label = label;
    }

    public static RestrictionDayType fromValue(String value) {
        // Null or empty input returns null at once.
        if (TextUtils.isEmpty(value)) return null;

        // An unmatched label also returns null, not INVALID_VALUE. That constant is returned only
        // for the exact text "invalid_value".
        for (RestrictionDayType d : RestrictionDayType.values()) {
            if (TextUtils.equals(value, d.label)) {
                return d;
            }
        }

        return null;
    }
}
