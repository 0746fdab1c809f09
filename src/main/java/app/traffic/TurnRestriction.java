/*
 * Turn restrictions coded 0x00–0x06, with a time-limited twin for each coded 0x80–0x86.
 */
package app.traffic;

public enum TurnRestriction {
    /**
     * 通常の進行方向
     */
    GENERAL(0x00),

    /**
     * 直進のみ進行可能
     */
    STRAIGHT_ONLY(0x01),

    /**
     * 右折のみ進行可能
     */
    RIGHT_TURN_ONLY(0x02),

    /**
     * 左折のみ進行可能
     */
    LEFT_TURN_ONLY(0x03),

    /**
     * 左折以外可能
     */
    EXCEPT_LEFT_TURN(0x04),

    /**
     * 右折以外可能
     */
    EXCEPT_RIGHT_TURN(0x05),

    /**
     * 直進以外可能
     */
    EXCEPT_STRAIGHT(0x06),

    // 時間指定規制
    /**
     * 時間指定規制(通常)
     */
    SPECIFIC_TIME_PERIODS_GENERAL(0x80),

    /**
     * 時間指定規制(直進のみ)
     */
    SPECIFIC_TIME_PERIODS_STRAIGHT_ONLY(0x81),

    /**
     * 時間指定規制(右折のみ)
     */
    SPECIFIC_TIME_PERIODS_RIGHT_TURN_ONLY(0x82),

    /**
     * 時間指定規制(左折のみ)
     */
    SPECIFIC_TIME_PERIODS_LEFT_TURN_ONLY(0x83),

    /**
     * 時間指定規制(左折以外)
     */
    SPECIFIC_TIME_PERIODS_EXCEPT_LEFT_TURN(0x84),

    /**
     * 時間指定規制(右折以外)
     */
    SPECIFIC_TIME_PERIODS_EXCEPT_RIGHT_TURN(0x85),

    /**
     * 時間指定規制(直進以外)
     */
    SPECIFIC_TIME_PERIODS_EXCEPT_STRAIGHT(0x86),
    ;

    /**
     * A time-limited code is its base code with bit 0x80 set, e.g. RIGHT_TURN_ONLY 0x02 pairs with
     * 0x82. code & 0x7F gives the base, and code & 0x80 tells whether the restriction is
     * time-limited.
     */
    public final int code;

    TurnRestriction(int code) {
        this.code = code;
    }
}
