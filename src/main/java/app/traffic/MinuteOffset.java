/*
 * Seven steps from now to one hour ahead, ten minutes apart. The ordinal times ten gives the
 * minutes, so FORTY_MINUTES_AFTER is ordinal 4.
 */
package app.traffic;

public enum MinuteOffset {
    /**
     * 現在時刻
     */
    CURRENT_TIME,

    /**
     * 10分後
     */
    TEN_MINUTES_AFTER,

    /**
     * 20分後
     */
    TWENTY_MINUTES_AFTER,

    /**
     * 30分後
     */
    THIRTY_MINUTES_AFTER,

    /**
     * 40分後
     */
    FORTY_MINUTES_AFTER,

    /**
     * 50分後
     */
    FIFTY_MINUTES_AFTER,

    /**
     * 1時間後
     */
    ONE_HOUR_AFTER
    ;
}
