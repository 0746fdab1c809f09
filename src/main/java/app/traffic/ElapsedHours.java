package app.traffic;

/** 時間を表す. */
public enum ElapsedHours {
    /** 指定無し. */
    NONE,
    /** 6 時間. */
    SIX_HOUR,
    /** 7 時間. */
    SEVEN_HOUR,
    /** 8 時間. */
    EIGHT_HOUR,
    /** 9 時間. */
    NINE_HOUR,
    /** 10 時間. */
    TEN_HOUR,
    /** 11 時間. */
    ELEVEN_HOUR,
    /** 12 時間. */
    TWELVE_HOUR,
    /** 13 時間. */
    THIRTEEN_HOUR,
    /** 14 時間. */
    FOURTEEN_HOUR,
    /** 15 時間. */
    FIFTEEN_HOUR,
    /** 16 時間. */
    SIXTEEN_HOUR,
    /** 17 時間. */
    SEVENTEEN_HOUR,
    /** 18 時間. */
    EIGHTEEN_HOUR,
}
