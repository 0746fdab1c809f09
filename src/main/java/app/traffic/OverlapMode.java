/*
 * Overlap handling modes coded 0 to 4, each code equal to its declaration index.
 */
package app.traffic;

public enum OverlapMode {
    NONE(0x0000),

    OVERLAP(0x0001),

    FLEXIBLE_OVERLAP(0x0002),

    OVERLAP_WITH_MARKER(0x0003),

    FLEXIBLE_OVERLAP_WITH_MARKER(0x0004);

    public final int code;

    OverlapMode(int code) {
        this.code = code;
    }
}
