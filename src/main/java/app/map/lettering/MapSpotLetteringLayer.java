/*
 * Holds one map spot label whose marker, group icon and extra items vary with route status, and
 * draws it each frame. currentState picks the LetteringState for the status derived from hasRoute
 * and onRoute. updateBounds projects the geo location to the screen and computes padded screen
 * bounds, and layoutItems places extra items around those bounds and checks free space. draw
 * filters by opacity, zoom and draw area, fades hidden labels and renders the parts in priority
 * order. setEnabled makes this layer the listener of each state's marker, and onTap forwards the
 * spot data to the helper.
 */
package app.map.lettering;

import app.traffic.RoutePosition;

import app.render.gl.GraphicContext;

import app.map.layer.BaseLayer;
import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.map.sprite2.Texture;
import app.map.touch.GestureHandler;
import app.map.touch.TouchListener;

import app.location.LocationPosition;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.helper.NTMapSpotLetteringHelper;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapSpotLetteringLayer implements TouchListener {

    // @formatter:off
    public NTMapSpotData data;
    public NTMapSpotLetteringHelper helper;
    /**
     * Reused as the output of worldToClient in updateBounds, so it must be non-null before the
     * first call.
     */
    public NTVector2 screenPosition;
    /**
     * Null disables the zoom filter.
     */
    public NTZoomRange zoomRange;
    public NTMapSpotLetteringGroupingOption grouping;
    /**
     * Optional style override. Its scale multiplies marker and item sizes, its priority replaces
     * priority, and its visibility gates isDisplayable.
     */
    public NTMapSpotLetteringStyleInfoModifier modifier;

    public boolean onRoute;                               /* Is label at route       */
    public boolean hasRoute;                              /* Route available         */
    public boolean visible;                               /* Is label visible        */
    public float opacity;                                 /* Current label opacity   */
    public int priority;                                  /* Display priority        */
    public BaseLayer animator;                            /* Layer to redraw         */
    public NTGeoLocation location;                        /* Geo world location      */
    public boolean animated;                              /* Fade out when hidden    */
    public RectF bounds;                                  /* Virtual screen bounds   */
    public boolean positionChanged;                       /* Bounds are up to date   */
    public float margin;                                  /* Label margin            */
    /**
     * Must be non-null. A status without an entry falls back to the DEFAULT entry.
     */
    public HashMap<RoutePosition, LetteringState> states; /* States by route status  */
    // @formatter:on

    public static final LetteringState EMPTY_STATE;

    static {
        // Shared fallback from currentState when neither the current status nor DEFAULT has a
        // state. Only its position and bounds are created here, and updateBounds writes into them
        // for every layer that falls back to it.
        LetteringState state = new LetteringState();
        state.position = new NTVector2();
        state.bounds = new RectF();
        EMPTY_STATE = state;
    }

    /******************************************************************************/

    public final RectF updateBounds(Camera c, NTMapSpotLetteringStyleInfoModifier m) {
        // Marks the bounds as computed, so the next draw reuses them instead of calling this
        // again.
        positionChanged = true;
        c.worldToClient(location, screenPosition);
        LetteringState p = currentState();

        PointF pos = p.position; // Contains current position
        pos.set(screenPosition);

        // The state's box starts empty and grows from the marker and the group icon, so a state
        // with neither yields an empty box.
        RectF bounds = p.bounds;
        bounds.set(0, 0, 0, 0);

        if (p.marker != null) {
            GestureHandler marker = p.marker;

            marker.setPositionXY(pos.x, pos.y);
            float scale = p.scale;

            if (m != null) {
                marker.setSizeScale(scale * m.getScale(), scale * m.getScale());
            } else {
                marker.setSizeScale(scale, scale);
            }

            marker.updateBounds();
            LocationPosition point = marker.bounds; // Get virtual coordinates
            // The marker's virtual box has its top-left corner in position, and the right and
            // bottom edges add point.bearing and point.speed to that corner.
            PointF corner = (NTVector2) point.position;
            bounds.set(
                    corner.x,                         // left
                    corner.y,                         // top
                    point.bearing + corner.x,         // right
                    point.speed + corner.y            // bottom
            );
        }

        if (p.groupIcon != null) {
            Texture icon = p.groupIcon; // Get icon bounds
            float w = icon.width;
            float h = icon.height;
            // Adds a box twice the icon size, centred on the label position. A 20 by 10 icon at
            // (100, 50) covers 80 to 120 horizontally and 40 to 60 vertically.
            bounds.union(
                    pos.x - w,
                    pos.y - h,
                    pos.x + w,
                    pos.y + h
            );
        }

        // Union ignores an empty state box, leaving zeros. The two point unions then push each
        // edge out by margin, so (10, 20, 50, 40) with margin 4 becomes (6, 16, 54, 44).
        this.bounds.set(0, 0, 0, 0);
        this.bounds.union(bounds);
        this.bounds.union(
                this.bounds.left - margin,
                this.bounds.top - margin
        );
        this.bounds.union(
                this.bounds.right + margin,
                this.bounds.bottom + margin
        );

        return this.bounds;
    }

    /**
     * Synchronise bounds of movable items with current
     * position (Updated position can be inside the tile)
     */
    public final void layoutItems(NTNvPolygonReductor s) {
        LetteringState p = currentState();

        ArrayList<LetteringItem> i = p.items;
        if (i != null) {
            for (LetteringItem item : i) {
                // Calculate item position &
                // screen anchor offset
                RectF bounds = p.bounds;
                NTVector2 position;
                // Anchor ordinals 0 to 8 walk a three by three grid over the state bounds row by
                // row, from top-left through the centre (4) to bottom-right. Any other ordinal
                // puts the item at (0, 0).
                switch (item.anchor.ordinal()) {
                    case 0:
                        position = new NTVector2(
                                bounds.left,
                                bounds.top
                        );
                        break;
                    case 1:
                        position = new NTVector2(
                                bounds.centerX(),
                                bounds.top
                        );
                        break;
                    case 2:
                        position = new NTVector2(
                                bounds.right,
                                bounds.top
                        );
                        break;
                    case 3:
                        position = new NTVector2(
                                bounds.left,
                                bounds.centerY()
                        );
                        break;
                    case 4:
                        position = new NTVector2(
                                bounds.centerX(),
                                bounds.centerY()
                        );
                        break;
                    case 5:
                        position = new NTVector2(
                                bounds.right,
                                bounds.centerY()
                        );
                        break;
                    case 6:
                        position = new NTVector2(
                                bounds.left,
                                bounds.bottom
                        );
                        break;
                    case 7:
                        position = new NTVector2(
                                bounds.centerX(),
                                bounds.bottom
                        );
                        break;
                    case 8:
                        position = new NTVector2(
                                bounds.right,
                                bounds.bottom
                        );
                        break;
                    default:
                        position = new NTVector2(0.0F, 0.0F);
                        break;
                }

                // Set item position
                item.setPosition(position);

                // Apply space visibility
                RectF b = item.getBounds();
                // getBounds runs after setPosition so it can reflect the new position. Items
                // returning null keep their current visible flag.
                if (b == null) {
                    continue;
                }

                if (s.isSpace(b)) {
                    item.visible = true;
                } else {
                    item.visible = false;
                }
            }
        }
    }

    @Override
    public void onTap(NTVector2 position) {
        // Without a helper the tap is ignored.
        if (helper != null) {
            helper.onMapSpotLetteringClick(data);
        }
    }

    @Override
    public void onDragEnd(GestureHandler h) {
    }

    @Override
    public void onChangeStatus() {
    }

    @Override
    public void onDrag(GestureHandler h, NTVector2 p) {
    }

    /******************************************************************************/

    public final boolean draw(GraphicContext ctx, MapRenderer r) {
        // A label at zero or negative opacity is clamped to zero and skipped. This is where a
        // faded-out label stops drawing.
        if (opacity <= 0) {
            opacity = 0;
            return false;
        }

        // Check camera zoom state
        Camera c = r.viewport;
        float zoom = c.getTileZoomLevel();

        if (zoomRange != null) {
            // Both ends are inclusive. With a range of 10 to 16, zoom 16 draws and 16.5 does not.
            if (zoom < zoomRange.minZoom || zoomRange.maxZoom < zoom) {
                return false;
            }
        }

        // Recomputes only when no updateBounds ran since the last draw.
        if (!positionChanged) {
            updateBounds(c, modifier);
        }

        // Labels whose padded bounds miss the draw area return here, before any fade step changes
        // their opacity.
        if (!RectF.intersects(c.getDrawArea(), bounds)) {
            return false;
        }

        // Fade out while the label is hidden
        if (!isDisplayable()) {
            // A hidden label that is not animated vanishes at once. An animated one still draws
            // this frame with opacity lowered by 0.2 and asks for another render, so starting from
            // 1 it takes about five draws to reach zero.
            if (!animated) {
                return false;
            }

            opacity -= 0.2f;
            BaseLayer animator = this.animator;
            if (animator != null) {
                animator.requestRender();
            }
        }

        LetteringState p = currentState();
        ArrayList<LetteringItem> i = p.items;

        // The local copy is taken after the fade step, so every part drawn this frame shares the
        // same opacity.
        float opacity = this.opacity;
        NTMapSpotLetteringStyleInfoModifier modifier = this.modifier;

        GestureHandler marker = p.marker;
        if (marker != null) {
            // The marker size is set again from this.modifier, which need not be the modifier
            // updateBounds was given.
            float scale = p.scale;
            if (modifier != null) {
                marker.setSizeScale(modifier.getScale() * scale, modifier.getScale() * scale);
            } else {
                marker.setSizeScale(scale, scale);
            }
        }

        // Items with negative priority are drawn below the marker
        if (i != null) {
            for (LetteringItem item : i) {
                if (item.priority < 0) {
                    item.opacity = opacity;
                    item.draw(ctx, r, modifier);
                }
            }
        }

        // Draw group icon tinted with the state color
        Texture icon = p.groupIcon;
        if (icon != null) {
            // The state colour is split into red, green and blue fractions. For example, 255
            // becomes 1.0 and 51 becomes 0.2.
            int color = p.color;
            icon.red = Color.red(color) / 255.0F;
            icon.green = Color.green(color) / 255.0F;
            icon.blue = Color.blue(color) / 255.0F;
            icon.alpha = opacity;
            PointF pos = p.position;
            icon.drawScaled(ctx, c, pos.x, pos.y, true);
        }

        // Draw marker sprite
        if (marker != null) {
            // The handler draws its icon with its scale as the alpha.
            marker.scale = opacity;
            marker.render(ctx, c);
        }

        // Draw other items
        if (i != null) {
            for (LetteringItem item : i) {
                if (item.priority >= 0) {
                    item.opacity = opacity;
                    item.draw(ctx, r, modifier);
                }
            }
        }

        positionChanged = false;
        // @formatter:off
        return visible;
        // @formatter:on
    }

    /**
     * Applies the flag to the marker of every route state, not only the current one.
     */
    public final void setEnabled(boolean flag) {
        for (Map.Entry<RoutePosition, LetteringState> entry : states.entrySet()) {
            LetteringState value = entry.getValue();
            GestureHandler marker = value.marker;
            if (marker != null) {
                marker.setVisible(flag);
                marker.listener = this;
            }
        }
    }

    public final boolean isDisplayable() {
        // @formatter:off
        NTMapSpotLetteringStyleInfoModifier m = modifier;
        // Works out to visible and (no modifier or a visible modifier), so a hidden label stays
        // hidden whatever the modifier says.
        boolean a = visible == (m == null || m.isVisible());
        return a & visible;
        // @formatter:on
    }

    public final int getPriority() {
        NTMapSpotLetteringStyleInfoModifier m = modifier;
        if (m != null) {
            return m.getPriority(); // Use modifier priority
        }
        return priority; // Use default priority
    }

    public final RoutePosition currentRouteStatus() {
        RoutePosition direction;
        // Without a route every label uses DEFAULT. With a route, onRoute chooses between
        // ALONG_ROUTE and OFF_ROUTE.
        if (!hasRoute) {
            direction = RoutePosition.DEFAULT;
        } else {
            if (!onRoute) {
                direction = RoutePosition.OFF_ROUTE;
            } else {
                direction = RoutePosition.ALONG_ROUTE;
            }
        }
        return direction;
    }

    public final LetteringState currentState() {
        RoutePosition p = currentRouteStatus();
        // A missing key falls back to the DEFAULT state, then to EMPTY_STATE.
        if (states.containsKey(p)) {
            return states.get(p);
        }
        LetteringState state = states.get(RoutePosition.DEFAULT);
        return state == null ? EMPTY_STATE : state;
    }

}
