/*
 * Builds a table with the same shape as CursorTypeMapping but a different order: slot 1 holds 1,
 * slot 2 holds 2 and slot 0 holds 3. Slots that are not filled keep 0.
 */
package app.compose.selection;

import app.compose.foundation.HandleKind;

public abstract class HandleSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[HandleKind.values().length];
        // A NoSuchFieldError while reading HandleKind.Cursor skips just this store, and the other
        // stores still run.
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            HandleKind handleKind = HandleKind.Cursor;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
