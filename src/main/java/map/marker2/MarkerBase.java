package map.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import app.location.RgbaColor;
import app.location.LocationPosition;
import app.map.event.TouchEvent;
import app.map.render.MapRenderer;
import app.map.sprite2.MorphingMarker;
import app.map.sprite2.TexturedSprite;
import app.map.touch.GestureHandler;
import app.map.touch.TouchListener;
import app.render.gl.GraphicContext;
import app.traffic.OverlapMode;
import app.traffic.ScreenAnchor;
import app.traffic.ScreenPosition;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A map marker as MarkerLayer lays it out: a location, an icon held by a GestureHandler
 * (calloutLayer: screen position, rotation, scale, touch), and the callouts shown with it. The
 * icon comes from setBitmap, else from setIconResource, else from createBitmap; it is made into a
 * texture at the next draw after a change (invalidate). Touches on the icon reach the hooks:
 * a tap onMarkerClick, a drag onMarkerDrag, the end of a drag onMarkerDragEnd, a drag that was
 * taken back onMarkerDragCancel. Callers synchronize on the marker while they change it.
 */
public abstract class MarkerBase {
    /** Screen position of a marker that has not been laid out yet. */
    public static final NTVector2 UNSET_VECTOR = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final GestureHandler calloutLayer;
    public final List<CalloutView> callouts = new ArrayList<>();
    /** The layer the marker is on; null while it is on none. */
    public MarkerLayer mapLayerHolder;
    public NTGeoLocation location = new NTGeoLocation();
    /** Zoom levels the marker shows at; null for all. */
    public NTZoomRange zoomRange;
    /** 1 everywhere, 2 only on an outdoor floor, 3 faded on an indoor floor. */
    public int renderMode = 1;
    /** Set while the marker is moved by hand; such a marker is kept and sorted first. */
    public boolean dirty;
    /** Higher priorities are laid out (and take callout room) first. */
    public int priority;
    /** Turns with its own heading (fadeAlpha, degrees) instead of facing the screen. */
    public boolean occluded;
    public float fadeAlpha;
    /** Lies on the ground plane (projected to ground coordinates) instead of the screen. */
    public boolean mirrored;
    public float size = 1.0F;
    public float sptZoomScale = 1.0F;
    public float scaleFactor = 1.0F;
    public boolean needsIconUpdate = true;
    public RgbaColor colorRed = new RgbaColor(Color.RED);
    public RgbaColor colorWhite = new RgbaColor(Color.WHITE);
    public final android.graphics.PointF anchorOffset = new android.graphics.PointF();
    public final android.graphics.PointF anchorPoint = new android.graphics.PointF();
    public OverlapMode visibilityMode = OverlapMode.NONE;
    /** Callout anchors tried in turn when the callout's own place is taken. */
    public final List<ScreenAnchor> anchors = new ArrayList<>();
    private Bitmap bitmap;
    private int iconResource;

    public MarkerBase(Context context) {
        this.context = context;
        GestureHandler handler = new GestureHandler(UNSET_VECTOR.x, UNSET_VECTOR.y);
        handler.listener = new TouchListener() {
            @Override
            public void onTap(NTVector2 screenPosition) {
                onMarkerClick();
            }

            @Override
            public void onDragEnd(GestureHandler button) {
                onMarkerDragEnd();
            }

            @Override
            public void onDrag(GestureHandler button, NTVector2 screenPosition) {
                onMarkerDrag();
            }

            @Override
            public void onChangeStatus() {
                notifyChanged();
            }
        };
        this.calloutLayer = handler;
    }

    /** The default icon, used when neither a bitmap nor a resource is set. */
    public abstract Bitmap createBitmap();

    public abstract void onMarkerClick();

    public abstract void onMarkerDrag();

    public abstract void onMarkerDragCancel();

    public abstract void onMarkerDragEnd();

    public static boolean isFloorOutdoor(NTFloorData floor) {
        return floor == null || !floor.isIndoor();
    }

    public synchronized NTGeoLocation getLocation() {
        return new NTGeoLocation(location);
    }

    public synchronized void setLocation(NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
        notifyChanged();
    }

    public NTVector2 getCalloutPosition() {
        return calloutLayer.position;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /** Asks the marker's layer for a frame. */
    public void notifyChanged() {
        MarkerLayer layer = mapLayerHolder;
        if (layer != null) {
            layer.requestRender();
        }
    }

    /** The icon changed: it is made again at the next draw. */
    public synchronized void invalidate() {
        needsIconUpdate = true;
        notifyChanged();
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public synchronized void setIconResource(int resId) {
        this.iconResource = resId;
        this.bitmap = null;
        invalidate();
    }

    public synchronized void setGravity(ScreenPosition gravity) {
        calloutLayer.setAnchor(gravity);
    }

    public synchronized void setLayerVisible(boolean visible) {
        calloutLayer.setVisible(visible);
        notifyChanged();
    }

    /** Size factor for the zoom level: markers keep their pixel size at every zoom. */
    public float interpolateZoom(float zoomLevel) {
        return 1.0F;
    }

    /** A marker has one icon, its normal (1) one. */
    public boolean hasTexture(int iconState) {
        return iconState == 1;
    }

    public MorphingMarker createRenderable(GraphicContext graphicContext, MapRenderer mapRenderer, int iconState) {
        Bitmap source;
        synchronized (this) {
            source = bitmap;
            if (source == null && iconResource != 0) {
                source = BitmapFactory.decodeResource(context.getResources(), iconResource);
            }
        }
        if (source == null) {
            source = createBitmap();
        }
        return MorphingMarker.Companion.create(new TexturedSprite(graphicContext, source), null, graphicContext);
    }

    /** Places each callout above the marker's icon. */
    public synchronized void renderCallouts(NTNvCamera viewport, boolean mirrored) {
        LocationPosition bounds = calloutLayer.bounds;
        NTVector2 origin = (NTVector2) bounds.position;
        float x = origin == null ? calloutLayer.position.x : origin.x + bounds.bearing / 2.0F;
        float y = origin == null ? calloutLayer.position.y : origin.y;
        for (CalloutView callout : callouts) {
            callout.state.overlay.setPositionXY(x, y);
            callout.state.overlay.updateBounds();
        }
    }

    public synchronized boolean hasVisibleCallout() {
        for (CalloutView callout : callouts) {
            if (callout.state.overlay.enabled && callout.state.overlay.visible) {
                return true;
            }
        }
        return false;
    }

    public synchronized ArrayList<CalloutView> copyCallouts() {
        return new ArrayList<>(callouts);
    }

    /** Drops the icon and callout textures (their GL context is gone); they are made again. */
    public synchronized void clearCallouts() {
        calloutLayer.clearIcons();
        for (CalloutView callout : callouts) {
            callout.state.overlay.clearIcons();
        }
    }

    public synchronized void drawLayer(GraphicContext graphicContext, MapRenderer mapRenderer) {
        calloutLayer.render(graphicContext, mapRenderer.viewport);
        for (CalloutView callout : callouts) {
            callout.draw(context, graphicContext, mapRenderer.viewport);
        }
    }

    /** Whether the touch hits the icon; ground markers are tested with the ground point. */
    public boolean isVisible(TouchEvent touchEvent, TouchEvent groundEvent) {
        return calloutLayer.visible && calloutLayer.handleTouch(mirrored ? groundEvent : touchEvent);
    }

    /** A drag that ended off the map was taken back. */
    public void start() {
        onMarkerDragCancel();
    }

    /** A dragged marker was dropped. */
    public void stop() {
        onMarkerDragEnd();
    }
}
