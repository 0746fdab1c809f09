/*
 * Callbacks for screen gestures; taps and long presses carry screen coordinates.
 */
package map.control;

public interface GestureListener {
    boolean onLongPress(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onStartLongPressScroll();

    boolean onStartTouchScroll();
}
