/*
 * Hour ranges with a start and an end. Each end is one below the next start, so together they span
 * -48 to 47 without a gap.
 */
package app.traffic;

/**
 * 予報情報範囲
 */
public enum ForecastRange {
    /**
     * 実測値範囲
     */
    REALTIME(-48, 0),

    /**
     * 予報範囲 短期
     */
    FORECAST_SHORT(1, 12),

    /**
     * 予報範囲 中期
     */
    FORECAST_MIDDLE(13, 17),

    /**
     * 予報範囲 長期
     */
    FORECAST_LONG(18, 47);

    public final int start;
    public final int end;

    ForecastRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
