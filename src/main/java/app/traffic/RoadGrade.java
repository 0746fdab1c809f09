/*
 * Ordinary or express grade; fromCode returns EXPRESS only for codes 1 and 2.
 */
package app.traffic;

public enum RoadGrade {
    /**
     * 一般道路
     */
    ORDINARY,

    /**
     * 高速道路
     */
    EXPRESS;

    public static RoadGrade fromCode(int code) {
        return (code > 0 && code <= 2) ? EXPRESS : ORDINARY;
    }
}
