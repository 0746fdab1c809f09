/*
 * Animation listener that sends start, end and cancel events to one of three targets, chosen by
 * type: 0 is a BaseAnnotation, 1 is an AppContext, and any other value is a BalloonOverlay, and
 * target is cast to match. For type 0 the annotation's handler scale starts at 0.5. When that
 * animation ends or is cancelled, the scale is set back to 1.0 and status becomes 3, so the
 * annotation is not left at half scale on either path.
 */
package annotation;

import app.mapview.AppContext;
import app.map.touch.GestureHandler;
import map.control.AnimationListener;
import map.control.MapController;
import map.marker2.BalloonOverlay;

import android.graphics.PointF;

public final class AnimationCallback implements AnimationListener {
    public final int type;
    public final Object target;
    /**
     * type must match target's class; a mismatch throws ClassCastException at the first event that
     * casts.
     */
    public AnimationCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel() {
        switch (type) {
            case 0: {
                BaseAnnotation base = (BaseAnnotation) this.target;
                base.renderer.scale = 1.0f;
                base.status = 3;
                return;
            }
            case 1: {
                AppContext mapView = (AppContext) this.target;
                // On cancel the view tries again later by posting its delayedRunnable after 100
                // ms.
                mapView.handler.postDelayed(mapView.delayedRunnable, 100L);
                return;
            }
            default:
                final BalloonOverlay overlay = (BalloonOverlay)this.target;
                final GestureHandler resolution = overlay.overlay;
                float scale = overlay.scale;
                // Both axes get the overlay's single scale: a scale of 1.2 gives touch scale (1.2,
                // 1.2).
                resolution.setTouchScale(scale, scale);
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (type) {
            case 0:
                BaseAnnotation base = (BaseAnnotation) target;
                base.renderer.scale = 1.0f;
                base.status = 3;
                return;
            case 1:
                AppContext mapView = (AppContext) target;
                // The recentering on lastTouch only happens while a locate is pending, and it runs
                // between lock and unlock of the controller.
                if (mapView.pendingLocate) {
                    MapController controller = mapView.mapController;
                    controller.lock();
                    PointF point = mapView.lastTouch;
                    mapView.setCenterInternal(point.x, point.y, true);
                    controller.unlock();
                }
                return;
            default:
                final BalloonOverlay overlay1 = (BalloonOverlay)target;
                overlay1.pressed = true;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (type) {
            case 0:
                final BaseAnnotation base = (BaseAnnotation) target;
                // Same value that the BaseAnnotation animation starts from.
                base.renderer.scale = 0.5f;
                return;
            default:
                return;
        }
    }

    private final void onDispose() {

    }
    private final void onDetach() {

    }
}
