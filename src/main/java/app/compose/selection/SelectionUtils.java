/*
 * Selection helpers that pick how to obtain a cursor rectangle for a text offset, and that fold
 * the states of the start and end handles into one anchor affinity.
 */
package app.compose.selection;

import app.compose.style.CursorRect;
import app.compose.text.LineMapping;
import app.compose.text.TextLayout;

import kotlin.NoWhenBranchMatchedException;

public abstract class SelectionUtils {
    public static final CursorRect resolveCursorRect(TextLayout textLayout, int offset) {
        // Empty text goes straight to the fallback rectangle, because there are no characters to
        // map to lines.
        if (textLayout.input.annotatedText.length() != 0) {
            LineMapping mapping = textLayout.mapping;
            int line = mapping.map(offset);
            // An offset sharing its line with a neighbouring character uses the layout at that offset
            if (offset != 0 && line == mapping.map(offset - 1) || offset != textLayout.input.annotatedText.text.length() && line == mapping.map(offset + 1)) {
                return textLayout.getCursorRectAt(offset);
            }
        }
        return textLayout.getFallbackCursorRect(offset);
    }

    /**
     * The end handle decides unless its ordinal is 1. End ordinal 0 gives BEFORE and 2 gives
     * AFTER; ordinal 1 maps the start handle's ordinals 0, 1 and 2 to BEFORE, ON and AFTER. So
     * start ordinal 2 with end ordinal 1 gives AFTER.
     */
    public static final CacheState resolveAnchorAffinity(CacheState startHandle, CacheState endHandle) {
        int ordinal = endHandle.ordinal();
        CacheState result;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                result = CacheState.AFTER;
            } else {
                int startOrdinal = startHandle.ordinal();
                if (startOrdinal != 0) {
                    if (startOrdinal != 1) {
                        if (startOrdinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        result = CacheState.AFTER;
                    } else {
                        result = CacheState.ON;
                    }
                } else {
                    result = CacheState.BEFORE;
                }
            }
        } else {
            result = CacheState.BEFORE;
        }
        return result;
    }
}
