/*
 * Holds an immutable pair of colors stored as longs, one for the selection handles and one for the
 * selected background. Equality, hashing and the text form all depend on both colors.
 */
package app.compose.selection;

import app.compose.graphics.ColorValue;

import kotlin.ULong;

public final class SelectionColors {
    public final long selectionBackgroundColor;
    public final long selectionHandleColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) obj;
        int marker = ColorValue.marker;
        // The colors compare by their raw 64-bit values, so two instances are equal only when both
        // the handle color and the background color match bit for bit.
        return ULong.equals_impl0(this.selectionHandleColor, selectionColors.selectionHandleColor) && ULong.equals_impl0(this.selectionBackgroundColor, selectionColors.selectionBackgroundColor);
    }

    @Override
    public int hashCode() {
        int marker = ColorValue.marker;
        // The handle hash is multiplied by 31 and the background hash is added, so swapping the
        // two colors usually changes the hash.
        return (ULong.hashCode_impl(this.selectionHandleColor) * 31) + ULong.hashCode_impl(this.selectionBackgroundColor);
    }

    @Override
    public String toString() {
        return "SelectionColors(selectionHandleColor=" + ColorValue.toColorString(this.selectionHandleColor) + ", selectionBackgroundColor=" + ColorValue.toColorString(this.selectionBackgroundColor) + ")";
    }
}
