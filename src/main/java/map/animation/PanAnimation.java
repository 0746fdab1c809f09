package map.animation;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Animates a point (a screen offset, or a location's x/y) in a straight line and hands each step
 * to updateListener. Coordinates are kept as doubles so int locations keep their precision.
 */
public class PanAnimation extends AnimationTask {

    /**
     * Receives the animated point on every step.
     */
    public interface UpdateListener {
        void onUpdate(double x, double y);
    }

    public final double startX;
    public final double startY;
    public final double endX;
    public final double endY;
    public UpdateListener updateListener;

    public PanAnimation(PointF start, PointF end) {
        this(start.x, start.y, end.x, end.y);
    }

    public PanAnimation(Point start, Point end) {
        this(start.x, start.y, end.x, end.y);
    }

    private PanAnimation(double startX, double startY, double endX, double endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    protected void apply(double fraction) {
        if (updateListener != null) {
            updateListener.onUpdate(startX + (endX - startX) * fraction, startY + (endY - startY) * fraction);
        }
    }
}
