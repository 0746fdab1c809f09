// Stand-in for skydoves ColorPickerView (com.skydoves.colorpickerview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.skydoves.colorpickerview;

import java.util.Locale;

/** A picked colour: the ARGB int, its hex code (AARRGGBB) and its four channels. */
public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() { return color; }

    public String getHexCode() {
        return String.format(Locale.US, "%08X", color);
    }

    public int[] getArgb() {
        return new int[]{(color >>> 24) & 0xFF, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }
}
