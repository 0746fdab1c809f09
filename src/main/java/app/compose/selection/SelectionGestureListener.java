/*
 * Callbacks for a selection gesture: start and drag at a position with a selection adjustment,
 * each returning a boolean, plus cancel.
 */
package app.compose.selection;

public interface SelectionGestureListener {
    void onCancel();

    boolean onDrag(long position, androidx.compose.foundation.text.selection.SelectionAdjustment adjustment);

    boolean onDragStart(long position, androidx.compose.foundation.text.selection.SelectionAdjustment adjustment);
}
