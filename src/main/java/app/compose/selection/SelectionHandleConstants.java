package app.compose.selection;

import app.mapsort.DebugTag;

public abstract class SelectionHandleConstants {
    public static final float handleSize;
    public static final float handleTouchSize;
    public static final DebugTag tag;

    static {
        handleSize = 25;
        // The touch area equals the drawn size, 25.
        handleTouchSize = handleSize;
        tag = new DebugTag("SelectionHandleInfo");
    }

    // The packed value holds x in the high 32 bits and y in the low 32 bits
    public static final long subtractOneFromY(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        // The mask keeps the sign bits of y out of the x half. For example, (3.0, 5.0) becomes
        // (3.0, 4.0).
        float y = Float.intBitsToFloat((int) (packed & 4294967295L)) - 1.0f;
        long xBits = Float.floatToRawIntBits(x);
        return (Float.floatToRawIntBits(y) & 4294967295L) | (xBits << 32);
    }
}
