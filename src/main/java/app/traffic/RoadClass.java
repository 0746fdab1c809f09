/*
 * Road classes from expressway to minor roads plus UNKNOWN; fromCode maps numeric road codes onto
 * them.
 */
package app.traffic;

public enum RoadClass {
    /**
     * 高速道路
     */
    EXPRESS,

    /**
     * 一般国道
     */
    NATIONAL,

    /**
     * 主要地方道
     */
    MAJOR_LOCAL,

    /**
     * 一般都道府県道
     */
    PREFECTURE,

    /**
     * その他の道路
     */
    MINOR,

    UNKNOWN;

    public static RoadClass fromCode(int code) {
        // 0, 8, 10 以上は不明
        if (code != 0 && code != 8 && code < 10) {
            // The thresholds are tested in ascending order, so each one takes the codes left by
            // the one before: 1–2 EXPRESS, 3 NATIONAL, 4–5 MAJOR_LOCAL, 6 PREFECTURE, 7 and 9
            // MINOR.
            if (code <= 2) return EXPRESS;
            if (code <= 3) return NATIONAL;
            if (code <= 5) return MAJOR_LOCAL;
            if (code <= 6) return PREFECTURE;
            return MINOR;
        }
        return UNKNOWN;
    }
}
