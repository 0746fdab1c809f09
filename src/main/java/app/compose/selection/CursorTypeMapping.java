/*
 * Fills a table with one slot per HandleKind constant: slots 0, 1 and 2 hold 1, 2 and 3, and a
 * switch can branch on those small numbers. Slots that are not filled keep the default 0.
 */
package app.compose.selection;

import app.compose.foundation.HandleKind;

public abstract class CursorTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[HandleKind.values().length];
        // Each store has its own try block, so a NoSuchFieldError while reading HandleKind.Cursor
        // skips only that slot, and the table is still published.
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
