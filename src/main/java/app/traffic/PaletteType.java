package app.traffic;

public enum PaletteType {
    /**
     * 通常の地図
     */
    NORMAL(0x0000),

    /**
     * 一般道交差点
     */
    INTERSECTION_ORDINARY(0x0001),

    /**
     * 高速道交差点
     */
    INTERSECTION_EXPRESS(0x0002),

    /**
     * 屋内地図
     */
    INDOOR_MAP(0x0003),

    /**
     * 交通情報
     */
    TRAFFIC_INFO(0x0004),

    /**
     * ルートカスタマイズ
     */
    ROUTE_CUSTOMIZE(0x0005);

    /**
     * Numeric code for each palette type, 0 to 5 in declaration order; NORMAL is 0.
     */
    public final int code;

    PaletteType(int code) {
        this.code = code;
    }
}
