/*
 * Builds shared selection animation constants once, at class load. These are an unspecified offset
 * made of two NaNs, a style built from ValueConverters, a minimum spacing stored as two packed
 * floats, and a scroll configuration built from that spacing.
 */
package app.compose.selection;

import app.compose.animation.AnimationDefaults;
import app.compose.animation.FloatPoint;
import app.compose.animation.ScrollConfig;
import app.compose.animation.Style;
import app.compose.geometry.OffsetValue;

public abstract class SelectionConstants {
    public static final FloatPoint UNSPECIFIED_OFFSET = new FloatPoint(Float.NaN, Float.NaN);
    public static final Style defaultStyle;
    public static final long minSpacing;
    public static final ScrollConfig defaultScrollConfig;

    static {
        Style spring = AnimationDefaults.defaultSpring;
        defaultStyle = new Style(ValueConverters.forward, ValueConverters.backward);
        // Packs 0.01f into both the x (high) and y (low) halves
        minSpacing = (long) Float.floatToRawIntBits(0.01f) << 32 | Float.floatToRawIntBits(0.01f) & 4294967295L;
        // This relies on minSpacing, so minSpacing must be assigned before this line inside this
        // block.
        defaultScrollConfig = new ScrollConfig(new OffsetValue(minSpacing), 3);
    }
}
