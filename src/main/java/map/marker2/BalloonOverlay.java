package map.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import map.animation.Animation;
import app.map.touch.GestureHandler;
import app.traffic.ScreenAnchor;
import app.traffic.ScreenPosition;
import app.map.touch.TouchListener;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public final class BalloonOverlay {

    public final LinkedList pending;
    /** Told when the callout is hidden; iterated under synchronized(listeners). */
    public final List<CalloutListener> listeners = Collections.synchronizedList(new ArrayList<>());
    public ScreenAnchor pendingAnchor;
    public Animation animation;
    public boolean dirty;
    public boolean attached;
    public boolean updating;
    public boolean pressed;
    public boolean visible;
    /** Collision tests use the callout's full rect instead of one shrunk by 15% per side. */
    public boolean exactBounds;

    public final float scale;
    public View view;
    public ScreenAnchor anchor;
    public final GestureHandler overlay;
    /** The marker the callout belongs to; null until it is bound to one. */
    public MarkerBase marker;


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
     * updating stays true while the anchor is applied, so refresh calls made during it do
     * nothing. The callout sits on the given side of the marker, so its handler is anchored at
     * the opposite point (TOP -> BOTTOM, LEFT -> RIGHT, ...).
     */
    public final void applyAnchor(ScreenAnchor anchor) {

        synchronized (this) {
          synchronized (this) {
              this.updating = true;
              this.anchor = anchor;
              ScreenPosition[] positions = ScreenPosition.values();
              this.overlay.setAnchor(positions[positions.length - 1 - anchor.ordinal()]);
              this.updating = false;
          }
        }
    }

    /**
     * No-op while an anchor is being applied or when no marker is bound; otherwise asks the
     * marker to redraw.
     */
    public final void refresh() {

        if (this.updating) {
            return;
        }
        MarkerBase marker = this.marker;
        if (marker != null) {
            marker.notifyChanged();
        }
    }

    /**
     * Starts hidden, detached and anchored at TOP, with its gesture handler invisible, disabled
     * and placed at MarkerBase.UNSET_VECTOR.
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

        PointF unset = MarkerBase.UNSET_VECTOR;
        GestureHandler gesture = new GestureHandler(unset.x, unset.y);
        gesture.setAnchor(ScreenPosition.BOTTOM);

        // Any gesture left in state 3 is cancelled before the handler is disabled.
        if (gesture.state == 3) {
            gesture.cancelGesture();
        }

        gesture.setVisible(false);
        gesture.setEnabled(false, true);
        // A tap on the callout is a tap on its marker; a status change redraws.
        gesture.listener = new TouchListener() {
            @Override
            public void onTap(NTVector2 screenPosition) {
                MarkerBase owner = marker;
                if (owner != null) {
                    owner.onMarkerClick();
                }
            }

            @Override
            public void onDragEnd(GestureHandler button) {
            }

            @Override
            public void onDrag(GestureHandler button, NTVector2 screenPosition) {
            }

            @Override
            public void onChangeStatus() {
                refresh();
            }
        };
        this.overlay = gesture;
        this.view = null;
    }
}
