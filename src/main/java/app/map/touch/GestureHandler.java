/*
 * Tracks one on-screen touch target that is drawn with one of four icon slots. It keeps a small
 * press and drag state machine, draws the icon through a transform built from position, rotation,
 * scales, offset and anchor, and keeps an axis-aligned hit box for touch tests. render refreshes
 * that box through updateBounds before drawing, so containsPoint reports no hit until updateBounds
 * has run with an icon present. handleTouch moves state between idle (1), pressed (2) and dragging
 * (3) and reports taps, drags and drag ends to the TouchListener. Most setters call
 * notifyStatusChanged so the listener can react, and icon slots and rendering hold the handler's
 * monitor.
 */
package app.map.touch;

import app.map.sprite2.RenderItem;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import app.traffic.ScreenPosition;

import app.location.LocationPosition;


import app.map.event.TouchEvent;

import math.Matrix2;

import android.graphics.PointF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public final class GestureHandler {
    /**
     * Shared sentinel meaning no hit box yet; every handler starts out pointing at this one
     * object, so updateBounds replaces it with a fresh instance instead of writing into it.
     */
    public static final LocationPosition EMPTY_BOUNDS = new LocationPosition(0, 0, 0, 0);

    /**
     * Cached cos and sin of rotation and their absolute values, recomputed only by setRotation and
     * read by updateBounds to size the rotated hit box.
     */
    public float cosine;
    public float sine;
    public float absCosine;
    public float absSine;
    /**
     * Four icon slots numbered 1 to 4 by setIcon and iconForState; any of them may be null.
     */
    public RenderItem normalIcon;
    public RenderItem activeIcon;
    public RenderItem pressedIcon;
    public RenderItem disabledIcon;
    /**
     * Screen point the icon's anchor is placed at; the setters copy into this vector rather than
     * replacing it.
     */
    public final NTVector2 position;
    public final NTVector2 offset;
    public final PointF sizeScale;
    public final PointF touchScale;
    /**
     * Axis-aligned hit box: its position holds the top-left corner, bearing the width and speed
     * the height.
     */
    public LocationPosition bounds;

    public float rotation = 0;
    public float scale = 1;      // passed to the icon as its alpha
    public ScreenPosition anchor = ScreenPosition.CENTER;
    public boolean enabled = true;
    public boolean visible = true;

    public TouchListener listener;
    /**
     * 1 is idle, 2 a press inside the bounds awaiting release, 3 a drag whose moves go to onDrag.
     */
    public int state;
    /**
     * When false, touches inside the bounds are swallowed without changing state, and currentIcon
     * prefers the disabled icon.
     */
    public boolean interceptable = true;

    public GestureHandler(float x, float y) {
        cosine = 1;
        sine = 0;
        absCosine = 1;
        absSine = 0;
        position = new NTVector2(x, y);
        offset = new NTVector2(0, 0);
        sizeScale = new PointF(1, 1);
        touchScale = new PointF(1, 1);

        rotation = 0;
        scale = 1;
        bounds = EMPTY_BOUNDS;

        visible = true;
        enabled = true;
        state = 1;
    }

    /**
     * Only drops the references; unlike disposeIcons, the items are not disposed.
     */
    public final synchronized void clearIcons() {
        normalIcon = null;
        activeIcon = null;
        pressedIcon = null;
        disabledIcon = null;
    }

    /**
     * Null-checks each slot, so it can be called repeatedly; afterwards currentIcon returns null
     * and both draw and updateBounds do nothing.
     */
    public final synchronized void disposeIcons() {
        if (normalIcon != null) {
            normalIcon.dispose();
            normalIcon = null;
        }
        if (activeIcon != null) {
            activeIcon.dispose();
            activeIcon = null;
        }
        if (pressedIcon != null) {
            pressedIcon.dispose();
            pressedIcon = null;
        }
        if (disabledIcon != null) {
            disabledIcon.dispose();
            disabledIcon = null;
        }
    }

    /**
     * Picks slot 4 when not interceptable and a disabled icon exists, else slot 2 while pressed if
     * an active icon exists, else slot 1; the pressed slot is never chosen here. The lookup runs
     * after leaving the monitor and takes it again in iconForState.
     */
    public final RenderItem currentIcon() {
        int iconState;
        synchronized (this) {
            if (!interceptable && disabledIcon != null) {
                iconState = 4;
            } else if ((state - 1) != 1 || activeIcon == null) {
                iconState = 1;
            } else {
                iconState = 2;
            }
        }
        return iconForState(iconState);
    }

    /**
     * Maps 1 to normal, 2 to active, 3 to pressed and 4 to disabled; any other number yields null.
     */
    public final synchronized RenderItem iconForState(int state) {
        switch (state - 1) {
            case 0:
                return normalIcon;
            case 1:
                return activeIcon;
            case 2:
                return pressedIcon;
            case 3:
                return disabledIcon;
            default:
                return null;
        }
    }

    /**
     * Edges are inclusive: with bounds at (10, 20) sized 30 by 40, the point (40, 60) is a hit and
     * (40.1, 60) is not. Empty bounds always miss.
     */
    public final boolean containsPoint(NTVector2 point) {
        if (!EMPTY_BOUNDS.equals(bounds)) {
            NTVector2 mapPos = (NTVector2) bounds.position;
            if (mapPos.x <= point.x && mapPos.x + bounds.bearing >= point.x) {
                if (mapPos.y <= point.y && mapPos.y + bounds.speed >= point.y) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Composes translate(position), rotate, scale(sizeScale), translate(offset), scale(touchScale)
     * and translate(-anchor point) on the context's pooled matrix. The context must be a
     * GlGraphicContext or the cast throws, and with no pooled matrix the icon is drawn with a null
     * matrix.
     */
    public final void draw(GraphicContext context, NTNvProjectionCamera camera) {
        RenderItem icon = currentIcon();
        if (icon == null) {
            return;
        }
        Matrix2 matrix = ((GlGraphicContext) context).getPool();
        if (matrix != null) {
            matrix.setIdentity();
            // The anchor point comes from a second lookup; a null result falls back to (0, 0).
            RenderItem currentIcon = currentIcon();
            PointF point = (currentIcon == null) ? new PointF() : currentIcon.getAnchorPoint(anchor);
            matrix.translate(position.x, position.y);
            matrix.rotate(this.rotation, 1f);
            matrix.scale(this.sizeScale.x, this.sizeScale.y);
            matrix.translate(offset.x, offset.y);
            matrix.scale(this.touchScale.x, this.touchScale.y);
            float anchorX = -point.x;
            float anchorY = -point.y;
            matrix.translate(anchorX, anchorY);
        }
        icon.setAlpha(scale);
        icon.draw(context, camera, matrix);
    }

    /**
     * Bounds are refreshed before the enabled check, so a disabled handler still keeps an
     * up-to-date hit box while its gesture is cancelled and nothing is drawn.
     */
    public final synchronized void render(GraphicContext ctx, NTNvProjectionCamera camera) {
        updateBounds();

        if (!enabled) {
            cancelGesture();
            return;
        }
        draw(ctx, camera);
    }

    /**
     * Cancels before the flag changes so the listener sees the reset, and notifies even when
     * visibility is unchanged.
     */
    public final void setVisible(boolean isVisible) {
        if (!isVisible) {
            cancelGesture();
        }
        visible = isVisible;
        notifyStatusChanged();
    }

    /**
     * Wraps into [0, 360]: -90 becomes 270, 450 becomes 90, and 360 stays 360. The trig caches
     * update only on a real change, and no status notification is sent.
     */
    public final void setRotation(float rotation) {
        while (rotation < 0) {
            rotation += 360;
        }
        while (rotation > 360) {
            rotation -= 360;
        }
        if (this.rotation != rotation) {
            this.rotation = rotation;
            double radians = Math.toRadians(rotation);
            cosine = (float) Math.cos(radians);
            sine = (float) Math.sin(radians);
            absCosine = Math.abs(cosine);
            absSine = Math.abs(sine);
        }
    }

    /**
     * Notifies only when the anchor actually changes.
     */
    public final void setAnchor(ScreenPosition anchor) {
        if (this.anchor != anchor) {
            this.anchor = anchor;
            notifyStatusChanged();
        }
    }

    /**
     * Position setters send no notification; the bounds follow on the next render.
     */
    public final void setPositionXY(float x, float y) {
        position.set(x, y);
    }

    public final void setPosition(NTVector2 position) {
        this.position.x = position.x;
        this.position.y = position.y;
    }

    /**
     * An exact float comparison decides whether anything changed and so whether to notify.
     */
    public final void setTouchScale(float sx, float sy) {
        if (!touchScale.equals(sx, sy)) {
            touchScale.set(sx, sy);
            notifyStatusChanged();
        }
    }

    /**
     * Slots follow iconForState's numbering; unknown states are ignored and nothing is notified.
     */
    public final synchronized void setIcon(RenderItem item, int iconState) {
        switch (iconState - 1) {
            case 0:
                normalIcon = item;
                break;
            case 1:
                activeIcon = item;
                break;
            case 2:
                pressedIcon = item;
                break;
            case 3:
                disabledIcon = item;
                break;
        }
    }

    /**
     * Disabling always cancels any gesture, while re-enabling from disabled resets state to idle.
     * Passing false for notify suppresses the status callback.
     */
    public final void setEnabled(boolean isEnabled, boolean notify) {
        if (!isEnabled) {
            cancelGesture();
        } else if (isEnabled != enabled) {
            state = 1;
        }

        enabled = isEnabled;

        if (!notify) {
            return;
        }
        notifyStatusChanged();
    }

    public final void setSizeScale(float sx, float sy) {
        if (!sizeScale.equals(sx, sy)) {
            sizeScale.set(sx, sy);
            notifyStatusChanged();
        }
    }

    /**
     * Idle returns without notifying. Pressed just resets, dragging first reports onDragEnd, and
     * any other value also resets and notifies.
     */
    public final void cancelGesture() {
        switch (state) {
            case 1:
                return;
            case 2:
                break;
            case 3:
                if (listener != null) {
                    listener.onDragEnd(this);
                }
                break;
        }

        state = 1;
        notifyStatusChanged();
    }

    /**
     * Returns true when the event is consumed; disabled or hidden handlers consume nothing.
     */
    public final boolean handleTouch(TouchEvent event) {
        if (!enabled) {
            return false;
        }
        if (!visible) {
            return false;
        }
        // A non-interceptable handler swallows any event other than action 6 that lands inside its
        // bounds, leaving state and listener untouched.
        if (!interceptable && event.action != 6 && containsPoint(event.point)) {
            return true;
        }
        switch (event.action) {
            // Action 2 starts a press only from idle and only inside the bounds.
            case 2:
                if (!visible) {
                    return false;
                }
                if (state != 1 || !containsPoint(event.point)) {
                    return false;
                }
                state = 2;
                notifyStatusChanged();
                return true;
            // Action 3 abandons a press; cancelGesture already notifies, so the listener gets
            // onChangeStatus twice. It is never consumed.
            case 3:
                if (state == 2) {
                    cancelGesture();
                    notifyStatusChanged();
                }
                return false;
            // Action 4 ends the gesture. A press becomes a tap, with state reset and notified
            // before onTap, and is consumed; a drag reports onDragEnd and is not consumed.
            case 4:
                switch (state) {
                    case 2:
                        state = 1;
                        notifyStatusChanged();
                        if (listener != null) {
                            listener.onTap(event.point);
                        }
                        return true;
                    case 3:
                        if (listener != null) {
                            listener.onDragEnd(this);
                        }
                        state = 1;
                        notifyStatusChanged();
                        break;
                }
                return false;
            // Action 6 cancels whatever is in progress and then falls through to return false.
            case 6:
                cancelGesture();
                break;
            // Action 5 forwards the point to onDrag only while dragging.
            case 5:
                if (state != 3) {
                        return false;
                }
                if (listener != null) {
                        listener.onDrag(this, event.point);
                }
                return true;
        }
        return false;
    }

    /**
     * Single route to onChangeStatus; it does nothing without a listener.
     */
    public final void notifyStatusChanged() {
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * Recomputes the hit box from the current icon and keeps the old bounds when there is none.
     * Width and height are the icon size times sizeScale times touchScale, while offset is scaled
     * by sizeScale only.
     */
    public final void updateBounds() {
        RenderItem item = currentIcon();
        if (item == null) {
            return;
        }
        PointF renderSize = new PointF(sizeScale.x * touchScale.x, sizeScale.y * touchScale.y);
        float width = renderSize.x * item.getWidth();
        float height = renderSize.y * item.getHeight();
        PointF renderOffset = new PointF(offset.x * sizeScale.x, offset.y * sizeScale.y);
        float boundsHeight;
        PointF point;
        // The rotated case uses the axis-aligned box around the rotated icon, so a 40 by 20 icon
        // at 90 degrees gives 20 by 40. Its corner starts at position plus the offset rotated by
        // the cached sine and cosine, and the icon's own anchor point is not used here.
        if (rotation != 0) {
            float rotatedWidth = (width * absCosine) + (height * absSine);
            float rotatedHeight = (width * absSine) + (height * absCosine);
            float left = (position.x + (renderOffset.x * cosine)) - (renderOffset.y * sine);
            float top = (renderOffset.y * cosine) + ((renderOffset.x * sine) + position.y);
            // shift the rotated box so that the anchor lands on the position
            switch (anchor.ordinal()) {
                // Each anchor ordinal shifts by terms that depend on the quadrant. Boundaries
                // belong to the lower quadrant, so exactly 90 takes the first branch and 360 the
                // last.
                case 0:
                    if (rotation <= 90) {
                        left -= absSine * height;
                    } else if (rotation <= 180) {
                        left -= rotatedWidth;
                        top -= absCosine * height;
                    } else if (rotation <= 270) {
                        left -= absCosine * width;
                        top -= rotatedHeight;
                    } else if (rotation <= 360) {
                        top -= absSine * width;
                    }
                    break;
                case 1:
                    if (rotation <= 90) {
                        left -= (absSine * height) + ((absCosine * width) / 2);
                        top -= (absSine * width) / 2;
                    } else if (rotation <= 180) {
                        left -= (absSine * height) + ((absCosine * width) / 2);
                        top -= (absCosine * height) + ((absSine * width) / 2);
                    } else if (rotation <= 270) {
                        left -= (absCosine * width) / 2;
                        top -= (absCosine * height) + ((absSine * width) / 2);
                    } else if (rotation <= 360) {
                        left -= (absCosine * width) / 2;
                        top -= (absSine * width) / 2;
                    }
                    break;
                case 2:
                    if (rotation <= 90) {
                        left -= rotatedWidth;
                        top -= absSine * width;
                    } else if (rotation <= 180) {
                        left -= absSine * height;
                        top -= rotatedHeight;
                    } else if (rotation <= 270) {
                        top -= absCosine * height;
                    } else if (rotation <= 360) {
                        left -= absCosine * width;
                    }
                    break;
                case 3:
                    if (rotation <= 90) {
                        left -= (absSine * height) / 2;
                        top -= (absCosine * height) / 2;
                    } else if (rotation <= 180) {
                        left -= (width * absCosine) + ((absSine * height) / 2);
                        top -= (absCosine * height) / 2;
                    } else if (rotation <= 270) {
                        left -= (absCosine * width) + ((absSine * height) / 2);
                        top -= (absSine * width) + ((absCosine * height) / 2);
                    } else if (rotation <= 360) {
                        left -= (absSine * height) / 2;
                        top -= (absSine * width) + ((absCosine * height) / 2);
                    }
                    break;
                // Ordinal 4 centres the box whatever the quadrant: for 40 by 20 at 90 degrees,
                // left moves by 10 and top by 20.
                case 4:
                    left -= rotatedWidth / 2;
                    top -= rotatedHeight / 2;
                    break;
                case 5:
                    if (rotation <= 90) {
                        left -= (absCosine * width) + ((absSine * height) / 2);
                        top -= (absSine * width) + ((absCosine * height) / 2);
                    } else if (rotation <= 180) {
                        left -= (absSine * height) / 2;
                        top -= (absSine * width) + ((absCosine * height) / 2);
                    } else if (rotation <= 270) {
                        left -= (absSine * height) / 2;
                        top -= (absCosine * height) / 2;
                    } else if (rotation <= 360) {
                        left -= (width * absCosine) + ((absSine * height) / 2);
                        top -= (absCosine * height) / 2;
                    }
                    break;
                case 6:
                    if (rotation <= 90) {
                        top -= absCosine * height;
                    } else if (rotation <= 180) {
                        left -= absCosine * width;
                    } else if (rotation <= 270) {
                        left -= rotatedWidth;
                        top -= absSine * width;
                    } else if (rotation <= 360) {
                        left -= absSine * height;
                        top -= rotatedHeight;
                    }
                    break;
                case 7:
                    if (rotation <= 90) {
                        left -= (absCosine * width) / 2;
                        top -= (absCosine * height) + ((absSine * width) / 2);
                    } else if (rotation <= 180) {
                        left -= (absCosine * width) / 2;
                        top -= (absSine * width) / 2;
                    } else if (rotation <= 270) {
                        left -= (absSine * height) + ((absCosine * width) / 2);
                        top -= (absSine * width) / 2;
                    } else if (rotation <= 360) {
                        left -= (absSine * height) + ((absCosine * width) / 2);
                        top -= (absCosine * height) + ((absSine * width) / 2);
                    }
                    break;
                case 8:
                    if (rotation <= 90) {
                        left -= absCosine * width;
                        top -= rotatedHeight;
                    } else if (rotation <= 180) {
                        top -= absSine * width;
                    } else if (rotation <= 270) {
                        left -= absSine * height;
                    } else if (rotation <= 360) {
                        left -= rotatedWidth;
                        top -= absCosine * height;
                    }
                    break;
            }
            point = new PointF(left, top);
            width = rotatedWidth;
            boundsHeight = rotatedHeight;
        } else {
            RenderItem currentIcon = currentIcon();
            PointF anchorPoint = (currentIcon == null) ? new PointF() : currentIcon.getAnchorPoint(anchor);
            point = new PointF((position.x + renderOffset.x) - (anchorPoint.x * renderSize.x),
                    (position.y + renderOffset.y) - (anchorPoint.y * renderSize.y));
            boundsHeight = height;
        }

        // The shared sentinel is replaced rather than written to; after that, the same object is
        // updated in place.
        if (bounds.equals(EMPTY_BOUNDS)) {
            bounds = new LocationPosition(point.x, point.y, width, boundsHeight);
        } else {
            ((NTVector2) bounds.position).set(point.x, point.y);
            bounds.bearing = width;
            bounds.speed = boundsHeight;
        }

    }


}
