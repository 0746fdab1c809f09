package app.map.event;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

/**
 * A touch passed down the layer tree: the screen point and the gesture kind (3 a press as
 * MapGestureListener sends it, 4 a single tap, 6 a long press).
 */
public final class TouchEvent {
    public final NTVector2 point;
    public final int action;

    public TouchEvent(NTVector2 point, int action) {
        this.point = point;
        this.action = action;
    }
}
