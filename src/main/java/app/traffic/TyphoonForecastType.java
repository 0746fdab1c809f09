package app.traffic;

/** 予測範囲を示す enum. */
public enum TyphoonForecastType {
    /** 3 日間. */
    THREE_DAYS,
    /** 5 日間. */
    FIVE_DAYS,
}
