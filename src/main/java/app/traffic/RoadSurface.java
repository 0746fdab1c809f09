/*
 * Road surface states from NONE through COMPACTED_SNOW, coded 0 to 4 in declaration order.
 */
package app.traffic;

public enum RoadSurface {
    NONE(0x0000),
    FINE(0x0001),
    SHERBET(0x0002),
    FROZEN(0x0003),
    COMPACTED_SNOW(0x0004);

    public final int code;

    RoadSurface(int code) {
        this.code = code;
    }
}
