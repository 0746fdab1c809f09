/*
 * Eighteen time shifts in chronological order, from one hour before to six hours after.
 */
package app.traffic;

/**
 * CURRENT_TIME is ordinal 6. Steps are ten minutes up to ONE_HOUR_AFTER (ordinal 12) and one hour
 * after that, so ordinal 13 means two hours, not seventy minutes.
 */
public enum TimeShift {
    /**
     * ワン・アワー・ビフォア
     */
    ONE_HOUR_BEFORE,
    /**
     * フィフティー・ミニッツ・ビフォア
     */
    FIFTY_MINUTES_BEFORE,
    /**
     * フォーティ・ミニッツ・ビフォア
     */
    FORTY_MINUTES_BEFORE,
    /**
     * サーティ・ミニッツ・ビフォア
     */
    THIRTY_MINUTES_BEFORE,
    /**
     * トゥエンティ・ミニッツ・ビフォア
     */
    TWENTY_MINUTES_BEFORE,
    /**
     * テン・ミニッツ・ビフォア
     */
    TEN_MINUTES_BEFORE,
    /**
     * カレント・タイム
     */
    CURRENT_TIME,
    /**
     * テン・ミニッツ・アフター
     */
    TEN_MINUTES_AFTER,
    /**
     * トゥエンティ・ミニッツ・アフター
     */
    TWENTY_MINUTES_AFTER,
    /**
     * サーティ・ミニッツ・アフター
     */
    THIRTY_MINUTES_AFTER,
    /**
     * フォーティ・ミニッツ・アフター
     */
    FORTY_MINUTES_AFTER,
    /**
     * フィフティ・ミニッツ・アフター
     */
    FIFTY_MINUTES_AFTER,
    /**
     * ワン・アワー・アフター
     */
    ONE_HOUR_AFTER,
    /**
     * ツー・アワー・アフター
     */
    TWO_HOUR_AFTER,
    /**
     * スリー・アワー・アフター
     */
    THREE_HOUR_AFTER,
    /**
     * フォー・アワー・アフター
     */
    FOUR_HOUR_AFTER,
    /**
     * ファイブ・アワー・アフター
     */
    FIVE_HOUR_AFTER,
    /**
     * シックス・アワー・アフター
     */
    SIX_HOUR_AFTER
}
