package map.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedList;

import anim.Animation;
import app.map.touch.GestureHandler;
import app.traffic.ScreenAnchor;
import app.traffic.ScreenPosition;
import app.ui.fragment.MapContext2;
import tasks.ApplyAnchorTask;
import callback.Callback;

public final class BalloonOverlay {

    public final LinkedList pending;
    public ScreenAnchor pendingAnchor;
    public Animation animation;
    public boolean dirty;
    public boolean attached;
    public boolean updating;
    public boolean pressed;
    public boolean visible;

    public final float scale;
    public View view;
    public ScreenAnchor anchor;
    public final GestureHandler overlay;
    public MapContext2 mapContext;


    /**
     * Renders a view at its measured size into an ARGB_8888 bitmap. Returns null for a null view
     * or when width or height measures 0. The view is added to a FrameLayout and removed
     * afterwards, so it must not already have a parent.
     */
    public static Bitmap snapshot(
            final View view) {
        if (view == null) {

            return null;
        } else {

            Bitmap bitmap = null;
            Context context = view.getContext();
            FrameLayout content = new FrameLayout(context);
            content.addView(view);
            final int width = -2;
            content.measure(
                    width,
                    width);
            final int measuredWidth = content.getMeasuredWidth();
            final int n2 = 0;
            if (measuredWidth > 0) {
                if (content.getMeasuredHeight() > 0) {
                    Bitmap.Config ARGB_8888 = Bitmap.Config.ARGB_8888;
                    int measuredWidth1 = content.getMeasuredWidth();
                    int measuredHeight = content.getMeasuredHeight();

                    bitmap = Bitmap.createBitmap(measuredWidth1,measuredHeight, ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    content.layout(
                            n2,
                            n2,
                            content.getMeasuredWidth(),
                            content.getMeasuredHeight());

                    content.draw(canvas);
                }
            }
            // Detaches the view whether or not a bitmap was drawn.
            content.removeView(view);
            return bitmap;
        }
    }

    /**
     * updating stays true while the anchor task runs, so refresh calls made during it do nothing.
     */
    public final void applyAnchor(ScreenAnchor anchor) {

        synchronized (this) {
          ApplyAnchorTask apply = new ApplyAnchorTask(this, anchor, false, 13);
          synchronized (this) {
              this.updating = true;
              apply.run();
              this.updating = false;
          }
        }
    }

    /**
     * No-op while an anchor is being applied or when mapContext is null; otherwise asks the marker
     * to redraw.
     */
    public final void refresh() {

        if (this.updating) {
            return;
        }
        MapContext2 context = this.mapContext;
        if (context != null) {
            ((Marker) context.marker).notifyChanged();
        }
    }

    /**
     * Starts hidden, detached and anchored at TOP, with its gesture handler invisible, disabled
     * and placed at CalloutLayerBase.UNSET_VECTOR.
     */
    public BalloonOverlay() {
        this.dirty = false;
        this.attached = false;
        this.updating = false;
        this.pressed = false;
        this.visible = false;
        new PointF(0.0F, 0.0F);
        this.pending = new LinkedList();
        this.anchor = ScreenAnchor.TOP;
        this.scale = 1.0F;

        PointF unset = CalloutLayerBase.UNSET_VECTOR;
        GestureHandler gesture = new GestureHandler(unset.x, unset.y);
        gesture.setAnchor(ScreenPosition.BOTTOM);

        // Any gesture left in state 3 is cancelled before the handler is disabled.
        if (gesture.state == 3) {
            gesture.cancelGesture();
        }

        gesture.setVisible(false);
        gesture.setEnabled(false, true);
        gesture.listener = new Callback(this, 4);
        this.overlay = gesture;
        this.view = null;
    }
}
