package app.traffic;

/**
 * UNKNOWN is declared first, so it holds ordinal 0.
 */
public enum TrafficCongestion {
    /**
     * 不明
     *
     */
    UNKNOWN,

    /**
     * 通行容易
     */
    FINE,

    /**
     * 渋滞
     */
    JAM,

    /**
     * 混雑
     */
    CONGESTION,

    /**
     * 激混雑
     *
     */
    SUPER_CONGESTION,
}
