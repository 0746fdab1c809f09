/*
 * One bit per day kind, from HOLIDAY at 0x01 to MONDAY at 0x80. Flags combine with OR into one
 * byte, e.g. SATURDAY | SUNDAY is 0x06.
 */
package app.traffic;

public enum WeekdayFlag {
    HOLIDAY(0x00000001),
    SUNDAY(0x00000002),
    SATURDAY(0x00000004),
    FRIDAY(0x00000008),
    THURSDAY(0x00000010),
    WEDNESDAY(0x00000020),
    TUESDAY(0x00000040),
    MONDAY(0x00000080),
                           ;

    public final int bit;

    WeekdayFlag(int bit) {
        this.bit = bit;
    }
}
