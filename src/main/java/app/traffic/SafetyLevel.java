/*
 * Safety levels whose code equals the ordinal: LEVEL_NONE is 0, and LEVEL_1 to LEVEL_4 are 1 to 4.
 */
package app.traffic;

public enum SafetyLevel {
    /**
     * レベルなし
     */
    LEVEL_NONE(0),

    LEVEL_1(1),

    LEVEL_2(2),

    LEVEL_3(3),

    LEVEL_4(4),
    ;

    public final int code;

    SafetyLevel(int code) {
        this.code = code;
    }
}
