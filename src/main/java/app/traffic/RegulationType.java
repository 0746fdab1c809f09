/*
 * Regulation kinds with hex codes 0x01, 0x20 and 0x22; the codes are not contiguous and do not
 * follow the ordinals.
 */
package app.traffic;

public enum RegulationType {
    /**
     * 閉鎖
     */
    CLOSED(0x01),

    /**
     * 二人乗り規制
     */
    TANDEM_REGULATION(0x20),

    /**
     * 排気量規制
     */
    DISPLACEMENT_REGULATION(0x22),
    ;

    public final int code;

    RegulationType(int code) {
        this.code = code;
    }
}
