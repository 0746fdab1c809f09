/*
 * Static helpers for handwriting gestures that turn a gesture or a packed text range into edit
 * commands and hand them to the given Zone30Restriction callback.
 */
package app.textfield;

import editor.Zone30Restriction;

import text.CarType2;
import text.LicenseFlag;
import text.LinkType3;

import editing.CommitTextCommand;
import editing.EditCommand;
import editing.SetCursorCommand;
import editing.SetSelectionCommand;

import android.support.v4.media.session.f_2;
import android.view.inputmethod.HandwritingGesture;

public abstract class HandwritingGestureUtils {
    /**
     * Returns 3 and dispatches nothing when the gesture has no fallback text; otherwise commits
     * that text with cursor position 1 and returns 5.
     */
    public static int handleFallbackText(HandwritingGesture handwritingGesture, Zone30Restriction zone30Restriction) {
        String fallbackText = handwritingGesture.getFallbackText();
        if (fallbackText == null) {
            return 3;
        }
        zone30Restriction.invoke(new CommitTextCommand(fallbackText, 1));
        return 5;
    }

    public static void expandSelectionToWord(long range, CarType2 text, boolean adjustToWords, Zone30Restriction zone30Restriction) {
        if (adjustToWords) {
            int i = LinkType3.DEFAULT;
            // The range packs start into the high 32 bits and end into the low 32, e.g.
            // 0x0000000500000009 gives start 5 and end 9.
            int start = (int) (range >> 32);
            int end = (int) (range & 4294967295L);
            // At either edge of the text the code point defaults to 10 so the tests below still
            // have a value to check.
            int codePointBefore = start > 0 ? Character.codePointBefore(text, start) : 10;
            int codePointAt = end < text.content.length() ? Character.codePointAt(text, end) : 10;
            // Widens only one side: start moves back while the preceding code point passes f_2.B,
            // stopping at 0; otherwise the mirrored check moves end forward, stopping at the text
            // length. charCount steps whole code points, including surrogate pairs.
            if (f_2.B(codePointBefore) && (f_2.A(codePointAt) || f_2.z(codePointAt))) {
                do {
                    start -= Character.charCount(codePointBefore);
                    if (start == 0) {
                        break;
                    } else {
                        codePointBefore = Character.codePointBefore(text, start);
                    }
                } while (f_2.B(codePointBefore));
                range = LicenseFlag.packRange(start, end);
            } else if (f_2.B(codePointAt) && (f_2.A(codePointBefore) || f_2.z(codePointBefore))) {
                do {
                    end += Character.charCount(codePointAt);
                    if (end == text.content.length()) {
                        break;
                    } else {
                        codePointAt = Character.codePointAt(text, end);
                    }
                } while (f_2.B(codePointAt));
                range = LicenseFlag.packRange(start, end);
            }
        }
        // Dispatched even when adjustToWords is false: both selection bounds take the range's low
        // 32 bits, and the cursor command gets LinkType3.length of the range.
        zone30Restriction.invoke(new EditCommandBatch(new EditCommand[]{
                new SetSelectionCommand((int) (range & 4294967295L), (int) (range & 4294967295L)),
                new SetCursorCommand(LinkType3.length(range), 0)
        }));
    }
}
