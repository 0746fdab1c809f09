package app.traffic;

/** 現在時刻に対するオフセットを示す FrozenRoadTime. */
public enum FrozenRoadTime {
    /** 現在時刻から 1 時間前の時刻. */
    ONE_HOUR_BEFORE,
    /** 現在時刻. */
    CURRENT_TIME,
    /** 現在時刻から 1 時間後の時刻. */
    ONE_HOUR_AFTER,
    /** 現在時刻から 2 時間後の時刻. */
    TWO_HOUR_AFTER,
    /** 現在時刻から 3 時間後の時刻. */
    THREE_HOUR_AFTER,
    /** 現在時刻から 4 時間後の時刻. */
    FOUR_HOUR_AFTER,
    /** 現在時刻から 5 時間後の時刻. */
    FIVE_HOUR_AFTER,
    /** 現在時刻から 6 時間後の時刻. */
    SIX_HOUR_AFTER,
    /** 現在時刻から 7 時間後の時刻. */
    SEVEN_HOUR_AFTER,
    /** 現在時刻から 8 時間後の時刻. */
    EIGHT_HOUR_AFTER,
    /** 現在時刻から 9 時間後の時刻. */
    NINE_HOUR_AFTER,
    /** 現在時刻から 10 時間後の時刻. */
    TEN_HOUR_AFTER,
    /** 現在時刻から 11 時間後の時刻. */
    ELEVEN_HOUR_AFTER,
    /** 現在時刻から 12 時間後の時刻. */
    TWELVE_HOUR_AFTER,
    /** 現在時刻から 13 時間後の時刻. */
    THIRTEEN_HOUR_AFTER,
    /** 現在時刻から 14 時間後の時刻. */
    FOURTEEN_HOUR_AFTER,
    /** 現在時刻から 15 時間後の時刻. */
    FIFTEEN_HOUR_AFTER,
    /** 現在時刻から 16 時間後の時刻. */
    SIXTEEN_HOUR_AFTER,
    /** 現在時刻から 17 時間後の時刻. */
    SEVENTEEN_HOUR_AFTER,
    /** 現在時刻から 18 時間後の時刻. */
    EIGHTEEN_HOUR_AFTER,
    /** 現在時刻から 19 時間後の時刻. */
    NINETEEN_HOUR_AFTER,
    /** 現在時刻から 20 時間後の時刻. */
    TWENTY_HOUR_AFTER,
    /** 現在時刻から 21 時間後の時刻. */
    TWENTY_ONE_HOUR_AFTER,
    /** 現在時刻から 22 時間後の時刻. */
    TWENTY_TWO_HOUR_AFTER,
    /** 現在時刻から 23 時間後の時刻. */
    TWENTY_THREE_HOUR_AFTER,
    /** 現在時刻から 24 時間後の時刻. */
    TWENTY_FOUR_HOUR_AFTER,
}
