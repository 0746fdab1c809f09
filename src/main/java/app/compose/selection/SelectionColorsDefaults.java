/*
 * Defines the default selection colors and the composition local through which selection colors
 * are looked up.
 */
package app.compose.selection;

import app.compose.graphics.ColorUtils;
import app.compose.graphics.ColorValue;
import app.compose.runtime.ComposerKt;
import app.compose.runtime.CompositionLocal;

public abstract class SelectionColorsDefaults {
    public static final CompositionLocal selectionColorsLocal = ComposerKt.compositionLocalOf(PositioningEngine.colorsLocalDefault);
    public static final SelectionColors defaultSelectionColors;

    static {
        long handleColor = ColorUtils.colorOf(4282550004L);
        // The background is the handle color with alpha 0.4f, so the two share a hue and differ
        // only in opacity.
        defaultSelectionColors = new SelectionColors(handleColor, ColorValue.withAlpha(handleColor, 0.4f));
    }
}
