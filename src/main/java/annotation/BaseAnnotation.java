/*
 * Base for map annotations drawn through a GestureHandler, which holds the icon, position, offset,
 * scale and visibility. A new annotation sits at the ORIGIN sentinel and draws nothing until
 * setPosition moves it. On the first draw where it is visible, has status 1 and has a manager, its
 * 0.5-to-1.0 animation goes to the manager as a StatusListener and status becomes 2;
 * AnimationCallback sets status 3 when that animation ends or is cancelled. Taps reach the
 * subclass's onClick. draw, the animation update and the synchronized setters all lock on the
 * instance.
 */
package annotation;

import app.render.gl.BlendFactor;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;
import app.map.render.MapRenderer;
import app.map.sprite2.RenderItem;
import app.map.touch.GestureHandler;
import app.map.event.TouchEvent;
import app.map.touch.TouchListener;
import map.animation.Animation;
import map.animation.AnimationOptions;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

public abstract class BaseAnnotation implements AnnotationRenderable {
    // Sentinel position meaning the annotation has not been placed yet.
    public static final NTVector2 ORIGIN;
    public final GestureHandler renderer = new GestureHandler(ORIGIN.x, ORIGIN.y);
    /**
     * When set, it must also implement StatusListener, because draw casts it to that type.
     */
    public NTAbstractGLManager manager;
    /**
     * Only controls whether draw hands over the animation; the handler's own visibility is set
     * through setLocked.
     */
    public boolean visible = false;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public final Animation animator;
    /**
     * 1 before the animation is handed over, 2 after that, and 3 once the animation ends or is
     * cancelled.
     */
    public int status;

    public BaseAnnotation() {
        this.status = 1;
        // A tap on the icon is this annotation's click; drags are ignored.
        this.renderer.listener = new TouchListener() {
            @Override
            public void onTap(NTVector2 screenPosition) {
                onClick(screenPosition);
            }

            @Override
            public void onDragEnd(GestureHandler button) {
            }

            @Override
            public void onDrag(GestureHandler button, NTVector2 screenPosition) {
            }

            @Override
            public void onChangeStatus() {
            }
        };
        // Runs from 0.5 to 1.0 over 300 ms.
        final Animation animation = new Animation(0.5, 1.0);
        animation.setDuration(300L);
        animation.interpolator = new AnimationOptions(300L, 3).createInterpolator();
        // The icon fades in: the value is the handler's scale, which it draws with as its alpha.
        animation.updateListener = value -> {
            synchronized (BaseAnnotation.this) {
                renderer.scale = (float) value;
            }
        };
        animation.listener = new AnimationCallback(this, 0);
        this.animator = animation;
        // The handler starts out invisible.
        this.setLocked(false);
    }

    @Override public final void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        synchronized (this) {
            // Nothing is drawn until a position has been set.
            if (renderer.position.equals(ORIGIN)) {
                return;
            }
            if (this.visible && this.status == 1) {
                final NTAbstractGLManager fetcher = this.manager;
                // With no manager, status stays 1, so the handover is tried again on the next
                // draw.
                if (fetcher != null) {
                    ((StatusListener) fetcher).onDrawStart(this.animator);
                    this.status = 2;
                }
            }
            ((GlGraphicContext) graphicContext).setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
            float sx = this.scaleX;
            float sy = this.scaleY;
            final GestureHandler resolution = this.renderer;
            // Each axis gets its own scale: scaleX 2 and scaleY 1.5 give touch scales of 2 and 1.5.
            resolution.setTouchScale(sx, sy);
            this.renderer.render((GlGraphicContext) graphicContext, mapRenderer.viewport);
        }
    }

    @Override public final void setPosition(NTVector2 position) {
        this.renderer.setPosition(position);
    }

    @Override public final boolean hitTest(TouchEvent touchEvent) {
        final GestureHandler resolution = this.renderer;
        if (resolution.handleTouch(touchEvent)) {
            return true;
        }
        return false;
    }

    @Override public float getHeight() {
        int height;
        try {
            // Reads the state-1 icon, the one setCallback installs; if there is no icon, or
            // anything else throws, the size is 0.
            height = this.renderer.iconForState(1).getHeight();
        } catch (Exception e) {
            return 0;
        }
        return height;
    }

    @Override public final NTVector2 getPosition() {
        return this.renderer.position;
    }

    @Override public float getWidth() {
        int width;
        try {
            width = this.renderer.iconForState(1).getWidth();
        } catch (Exception e) {
            return 0;
        }
        return width;
    }

    public final synchronized void clearState() {
        this.renderer.clearIcons();
    }

    public abstract void onClick(NTVector2 position);

    public final synchronized void setLocked(boolean locked) {
        this.renderer.setVisible(locked);
    }

    /** What setLocked last set (the handler's visibility). */
    public final synchronized boolean isLocked() {
        return this.renderer.visible;
    }

    public final void setCallback(RenderItem callback) {
        // Installs the icon for state 1, which getWidth and getHeight measure.
        this.renderer.setIcon(callback, 1);
    }

    public final synchronized void setOffset(PointF offset) {
        final GestureHandler resolution = this.renderer;
        // The values are copied into the handler's own PointF, so later changes to the caller's
        // object have no effect. Setting (4, 2) twice in a row notifies only the first time.
        PointF newOffset = new NTVector2(offset.x, offset.y);
        PointF localOffset = resolution.offset;
        if (!localOffset.equals(newOffset)) {
            localOffset.x = newOffset.x;
            localOffset.y = newOffset.y;
            resolution.notifyStatusChanged();
        }
    }

    static {
        new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
        ORIGIN = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);
    }
}
