/*
 * Vehicle restriction kinds coded 0x01 to 0x06, each code one more than its ordinal.
 */
package app.traffic;

public enum VehicleRestrictionType {
    /**
     * 閉鎖
     */
    CLOSED(0x01),

    /**
     * 通行止め
     */
    NO_ENTRY(0x02),

    /**
     * 車両高さ
     */
    HEIGHT(0x03),

    /**
     * 車両幅
     */
    WIDTH(0x04),

    /**
     * 車両重量
     */
    WEIGHT(0x05),

    /**
     * 危険物積載
     */
    DANGEROUS_OBJECTS(0x06);

    public final int code;

    VehicleRestrictionType(int code) {
        this.code = code;
    }
}
