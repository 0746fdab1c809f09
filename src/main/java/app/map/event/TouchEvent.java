package app.map.event;

import android.graphics.PointF;

/**
 * A touch passed down the layer tree: the screen point and the gesture kind (3 a press as
 * MapGestureListener sends it, 4 a single tap, 6 a long press).
 */
public final class TouchEvent {
    public final PointF point;
    public final int action;

    public TouchEvent(PointF point, int action) {
        this.point = point;
        this.action = action;
    }
}
