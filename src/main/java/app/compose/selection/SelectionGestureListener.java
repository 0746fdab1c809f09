package app.compose.selection;

/**
 * Both drag callbacks receive a packed position and return a boolean.
 */
public interface SelectionGestureListener {
    void onCancel();

    boolean onDrag(long position, RouteSearchAddInfo adjustment);

    boolean onDragStart(long position, RouteSearchAddInfo adjustment);
}
