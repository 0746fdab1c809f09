/*
 * Units of degrees or milliseconds, each with a lowercase string label.
 */
package app.traffic;

public enum UnitType {
    /**
     * 度単位
     *
     */
    DEGREE("degree"),

    /**
     * ミリ秒単位
     */
    MILLI_SEC("millisec");

    public final String label;

    UnitType(String label) {
        this.label = label;
    }
}
