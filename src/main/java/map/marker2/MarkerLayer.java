/*
 * Lays out, places and draws map markers each frame, and routes touches to them. Markers are added
 * to markers; removed ones wait in removedMarkers until the next draw frees their icons and
 * dismisses their callouts on the drawing thread. Layout culls markers by coordinates, an enlarged
 * view, zoom range and floor, then projects them to the screen or ground and sorts them by
 * priority. It then sets up each icon and places callouts against a shared collision grid before
 * sorting again for drawing. visibleMarkers, rebuilt by layout, is also what onTouch and
 * overlapsVisible read, and draw and onTouch both lock the layer.
 */
package map.marker2;

import app.compose.selection.ObjectHelpers;
import app.location.RgbaColor;
import app.location.LocationPosition;
import app.map.event.TouchEvent;
import app.map.render.Camera;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.map.sprite2.MorphingMarker;
import app.map.touch.GestureHandler;
import app.render.gl.BlendFactor;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;
import app.map.layer.BaseLayer;
import app.traffic.ScreenAnchor;
import teldaza.RectCollection;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import kotlin.ranges.RangesKt;

public final class MarkerLayer extends BaseLayer {
    /**
     * Floor in use until the first layout reads it from the renderer.
     */
    public static final NTFloorData DEFAULT_FLOOR = new NTFloorData();
    /**
     * byPriority orders markers before callout placement, so earlier markers claim grid space
     * first; byZoom orders them for drawing.
     */
    public final MarkerComparator byPriority = new MarkerComparator(this, 0);
    public final MarkerComparator byZoom = new MarkerComparator(this, 1);
    /**
     * A copy of the viewport whose client size is enlarged for culling; both cameras are destroyed
     * in release.
     */
    public final NTNvCamera mapCamera = new NTNvCamera();
    public final NTNvCamera cameraSnapshot = new NTNvCamera();
    public NTFloorData floor = DEFAULT_FLOOR;
    public final List<MarkerBase> markers = ObjectHelpers.newSynchronizedList();
    /**
     * Markers removed since the last draw, kept here so their GL-side icons can be freed by draw
     * rather than by the caller's thread.
     */
    public final List<MarkerBase> removedMarkers = ObjectHelpers.newSynchronizedList();
    /**
     * Rebuilt by every layout; after layout it is in byZoom order, and onTouch walks it from the
     * end.
     */
    public final LinkedList<MarkerBase> visibleMarkers = new LinkedList<>();
    /**
     * Screen rectangles of callouts placed this frame; cleared at the start of each draw.
     */
    public final RectCollection collisionGrid = new RectCollection(256);

    public MarkerLayer(MapRenderer mapRenderer) {
        super(mapRenderer);
    }

    @Override
    public final void load(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void unload() {
        List<MarkerBase> list = this.markers;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((MarkerBase) it.next()).clearCallouts();
        }
        List<MarkerBase> list2 = this.removedMarkers;
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            ((MarkerBase) it2.next()).clearCallouts();
        }
    }

    public final synchronized void addMarker(MarkerBase calloutLayerBase) {
        // A null marker is ignored; the back-reference is set before the marker becomes visible to
        // layout.
        if (calloutLayerBase != null) {
            calloutLayerBase.mapLayerHolder = this;
            this.markers.add(calloutLayerBase);
            requestRender();
        }
    }

    public final synchronized void removeMarker(MarkerBase calloutLayerBase) {
        // Only a marker actually in the list is moved to removedMarkers, so unknown or repeated
        // removals queue nothing.
        if (this.markers.remove(calloutLayerBase)) {
            calloutLayerBase.mapLayerHolder = null;
            this.removedMarkers.add(calloutLayerBase);
            requestRender();
        }
    }

    @Override
    public final void release() {
        this.mapCamera.destroy();
        this.cameraSnapshot.destroy();
    }

    @Override
    public final synchronized void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        Camera camera = mapRenderer.viewport;
        this.collisionGrid.clear();
        // Removed markers are cleaned up under their own lock, the lock layout takes, before
        // anything else this frame.
        for (MarkerBase next : this.removedMarkers) {
            synchronized (next) {
                next.calloutLayer.disposeIcons();
                for (CalloutView callout : next.callouts) {
                    callout.dismiss();
                }
            }
        }
        this.removedMarkers.clear();
        // With no markers, clearing visibleMarkers leaves nothing for touches to hit, and the
        // projection is never switched, so it stays perspective.
        if (this.markers.isEmpty()) {
            this.visibleMarkers.clear();
            return;
        }
        // Layout runs under an orthographic 2D projection, and perspective is restored after it.
        // For a 1080×1920 client, culling uses a 1296×2304 view.
        camera.setProjectionOrtho2D();
        float clientWidth = camera.getClientWidth();
        float clientHeight = camera.getClientHeight();
        this.mapCamera.set(camera);
        // Test visibility against a view 20% larger than the client area
        this.mapCamera.setClientSize(clientWidth * 1.2f, clientHeight * 1.2f);
        layoutMarkers(graphicContext, mapRenderer);
        camera.setProjectionPerspective();
    }

    public final void layoutMarkers(GraphicContext graphicContext, MapRenderer mapRenderer) {
        NTNvCamera camera = mapRenderer.viewport;
        this.cameraSnapshot.set(camera);
        float tileZoomLevel = camera.getTileZoomLevel();
        this.floor = mapRenderer.getFloorData();
        this.visibleMarkers.clear();
        NTVector2 vector = new NTVector2();
        for (MarkerBase calloutLayerBase : this.markers) {
            NTGeoLocation location = new NTGeoLocation(calloutLayerBase.location.getLatitudeMillSec(),
                    calloutLayerBase.location.getLongitudeMillSec());
            int latitudeMillSec = location.getLatitudeMillSec();
            int longitudeMillSec = location.getLongitudeMillSec();
            // Integer.MIN_VALUE in either coordinate marks an unset location, and such markers are
            // skipped entirely.
            if (latitudeMillSec != Integer.MIN_VALUE && longitudeMillSec != Integer.MIN_VALUE) {
                // Dirty markers are made visible without culling or repositioning.
                if (calloutLayerBase.dirty) {
                    this.visibleMarkers.add(calloutLayerBase);
                    continue;
                }
                if (!this.mapCamera.isLocationInView(location)) {
                    continue;
                }
                NTZoomRange zoomRange = calloutLayerBase.zoomRange;
                // A null range means every zoom. With a range of 14–18 at zoom 13.5 the marker is
                // dropped. renderMode 2 markers show only on outdoor floors.
                if ((zoomRange == null || (zoomRange.minZoom <= tileZoomLevel && tileZoomLevel <= zoomRange.maxZoom))
                        && (MarkerBase.isFloorOutdoor(mapRenderer.getFloorData()) || calloutLayerBase.renderMode != 2)) {
                    // Mirrored markers are placed at ground coordinates; others at client (screen)
                    // coordinates.
                    if (calloutLayerBase.isMirrored()) {
                        vector.set(camera.worldToGround(latitudeMillSec, longitudeMillSec));
                    } else {
                        camera.worldToClient(latitudeMillSec, longitudeMillSec, vector);
                    }
                    calloutLayerBase.calloutLayer.setPosition(vector);
                    this.visibleMarkers.add(calloutLayerBase);
                }
            }
        }
        // If the comparator is inconsistent, the sort can throw IllegalArgumentException; it is
        // swallowed, and the list keeps whatever order it reached.
        try {
            Collections.sort(this.visibleMarkers, this.byPriority);
        } catch (IllegalArgumentException unused) {
        }
        for (MarkerBase next : this.visibleMarkers) {
            GestureHandler calloutLayer = next.calloutLayer;
            // Layers that are disabled or still at the unset position get no icon setup this
            // frame.
            if (calloutLayer.enabled && !MarkerBase.UNSET_VECTOR.equals(calloutLayer.position)) {
                synchronized (next) {
                    Camera viewport = mapRenderer.viewport;
                    float direction = viewport.getDirection();
                    // Occluded markers turn by fadeAlpha minus the map direction, e.g. 90 − 30 =
                    // 60; others get 0.
                    float rotation = next.occluded ? next.fadeAlpha - direction : 0.0f;
                    next.calloutLayer.setRotation(rotation + 0.0f);
                    float sizeScale = next.interpolateZoom(viewport.getTileZoomLevel());
                    next.calloutLayer.setSizeScale(sizeScale, sizeScale);
                    GestureHandler scaledLayer = next.calloutLayer;
                    float scale = next.size * next.sptZoomScale;
                    scaledLayer.setTouchScale(scale, scale);
                    // Dropping the cached icons makes the lookup below create fresh ones for this
                    // frame.
                    if (next.needsIconUpdate) {
                        next.calloutLayer.disposeIcons();
                        next.needsIconUpdate = false;
                    }
                    GestureHandler stateLayer = next.calloutLayer;
                    int iconState;
                    // State 4 needs a non-interceptable layer and a texture for 4. State 2 needs
                    // layer state 2 and a texture for 2. Anything else falls back to 1.
                    if (!stateLayer.interceptable && next.hasTexture(4)) {
                        iconState = 4;
                    } else if ((stateLayer.state - 1) != 1 || !next.hasTexture(2)) {
                        iconState = 1;
                    } else {
                        iconState = 2;
                    }
                    // Icons are cached per state in the handler and created only on first use.
                    MorphingMarker morphingMarker = (MorphingMarker) next.calloutLayer.iconForState(iconState);
                    if (morphingMarker == null) {
                        morphingMarker = next.createRenderable(graphicContext, mapRenderer, iconState);
                        next.calloutLayer.setIcon(morphingMarker, iconState);
                    }
                    RgbaColor colorRed = next.colorRed;
                    RgbaColor colorWhite = next.colorWhite;
                    morphingMarker.circleColor = colorRed;
                    morphingMarker.fillColor = colorWhite;
                    float scaleFactor = next.scaleFactor;
                    float opacity = 1.0f;
                    // A scaleFactor of 1.3 gives morphRate 1.0, and −0.2 gives 0.
                    morphingMarker.morphRate = RangesKt.coerceIn(scaleFactor, 0.0f, 1.0f);
                    // renderMode 3 markers on an indoor floor are drawn at 40% opacity.
                    if (!MarkerBase.isFloorOutdoor(mapRenderer.getFloorData()) && next.renderMode == 3) {
                        opacity = 0.4f;
                    }
                    GestureHandler positionedLayer = next.calloutLayer;
                    // The handler hands its scale to the icon as the icon's alpha.
                    positionedLayer.scale = opacity;
                    // Offset = anchorOffset + anchorPoint, e.g. (4, 2) + (10, 20) = (14, 22).
                    // Listeners are notified only when it actually changes.
                    PointF anchorOffset = next.anchorOffset;
                    float x = anchorOffset.x;
                    PointF anchorPoint = next.anchorPoint;
                    float offsetX = x + anchorPoint.x;
                    float offsetY = anchorOffset.y + anchorPoint.y;
                    PointF offset = positionedLayer.offset;
                    if (!offset.equals(offsetX, offsetY)) {
                        offset.set(offsetX, offsetY);
                        positionedLayer.notifyStatusChanged();
                    }
                    next.calloutLayer.updateBounds();
                    // Callouts are positioned only after the icon's scale, offset and bounds are
                    // final.
                    next.renderCallouts(viewport, next.isMirrored());
                }
            }
            // Markers with no visible callout take no part in placement.
            if (!next.hasVisibleCallout()) {
                continue;
            }
            Camera viewport = mapRenderer.viewport;
            for (CalloutView calloutView : next.copyCallouts()) {
                RectF rect = calloutView.getRect();
                RectF rectF = new RectF(rect);
                // Callouts without exact bounds are tested on a rect shrunk by 15% on each side,
                // e.g. 100×40 becomes 70×28, but the full rect is stored in the grid.
                if (!calloutView.state.exactBounds) {
                    rectF.inset(rect.width() * 0.15f, 0.15f * rect.height());
                }
                // Ordinals 1–4 pick a placement rule; any other ordinal leaves the callout out of
                // the grid.
                int ordinal = next.visibilityMode.ordinal();
                RectCollection collisionGrid = this.collisionGrid;
                if (ordinal != 1) {
                    List<ScreenAnchor> anchors = next.anchors;
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                continue;
                            }
                            // Ordinal 4 also rejects spots over visible markers' icons. When
                            // blocked, only a marker with a single callout retries at its anchors.
                            if (!overlapsVisible(rectF) && collisionGrid.isAreaFree(rectF)) {
                                collisionGrid.addEntry(rect, calloutView);
                                continue;
                            }
                            if (next.copyCallouts().size() > 1) {
                                continue;
                            }
                            // Try each anchor until the callout fits without overlap
                            for (ScreenAnchor anchor : Collections.unmodifiableList(anchors)) {
                                // Each anchor is applied and the callouts re-rendered before
                                // testing. If none fits, the callout stays at the last anchor
                                // tried and is not in the grid.
                                calloutView.state.applyAnchor(anchor);
                                next.renderCallouts(viewport, next.isMirrored());
                                RectF anchoredRect = calloutView.getRect();
                                if (overlapsVisible(anchoredRect) || !collisionGrid.tryAddEntry(anchoredRect, calloutView)) {
                                    continue;
                                }
                                break;
                            }
                            continue;
                        }
                        // Ordinal 3 keeps the icon check but has no anchor retry.
                        if (overlapsVisible(rectF) || !collisionGrid.isAreaFree(rectF)) {
                            continue;
                        }
                        collisionGrid.addEntry(rect, calloutView);
                        continue;
                    }
                    // Ordinal 2 is like 4 without the icon check.
                    if (collisionGrid.isAreaFree(rectF)) {
                        collisionGrid.addEntry(rect, calloutView);
                        continue;
                    }
                    if (next.copyCallouts().size() > 1) {
                        continue;
                    }
                    for (ScreenAnchor anchor : Collections.unmodifiableList(anchors)) {
                        calloutView.state.applyAnchor(anchor);
                        next.renderCallouts(viewport, next.isMirrored());
                        if (collisionGrid.tryAddEntry(calloutView.getRect(), calloutView)) {
                            break;
                        }
                    }
                    continue;
                }
                // Ordinal 1 places the callout only where its spot is free, with no retry.
                if (collisionGrid.isAreaFree(rectF)) {
                    collisionGrid.addEntry(rect, calloutView);
                }
            }
        }
        try {
            // Re-sorted so the drawing order comes from byZoom, not the placement order.
            Collections.sort(this.visibleMarkers, this.byZoom);
        } catch (IllegalArgumentException unused2) {
        }
        // Markers draw with non-premultiplied alpha blending; afterwards the premultiplied form
        // ONE / ONE_MINUS_SRC_ALPHA is set. The cast requires a GL context.
        BlendFactor sourceFactor = BlendFactor.SRC_ALPHA;
        BlendFactor destinationFactor = BlendFactor.ONE_MINUS_SRC_ALPHA;
        GlGraphicContext glGraphicContext = (GlGraphicContext) graphicContext;
        glGraphicContext.setBlendFunc(sourceFactor, destinationFactor);
        Iterator<MarkerBase> it2 = this.visibleMarkers.iterator();
        while (it2.hasNext()) {
            it2.next().drawLayer(glGraphicContext, mapRenderer);
        }
        glGraphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public final synchronized boolean onTouch(TouchEvent touchEvent) {
        // Ground markers are hit-tested with the ground point under the touch.
        NTVector2 position = touchEvent.point;
        PointF point = this.renderer.getViewport().clientToGround(position);
        // The ground-point event keeps the original action.
        TouchEvent resolve = new TouchEvent(new NTVector2(point.x, point.y), touchEvent.action);
        LinkedList<MarkerBase> linkedList = this.visibleMarkers;
        ListIterator<MarkerBase> iterator = linkedList.listIterator(linkedList.size());
        while (iterator.hasPrevious()) {
            MarkerBase calloutLayerBase = iterator.previous();
            if (calloutLayerBase.isVisible(touchEvent, resolve)) {
                return true;
            }
            synchronized (calloutLayerBase) {
                // Callouts are tested from the highest index down, each with the raw touch.
                for (int lastIndex = calloutLayerBase.callouts.size() - 1; lastIndex >= 0; lastIndex--) {
                    if (calloutLayerBase.callouts.get(lastIndex).hitTest(touchEvent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tests against the icon bounds of every visible marker, the callout's own marker included.
     * RectF.intersect shrinks rectF to the overlap when they meet, so a true result also changes
     * the caller's rect.
     */
    public final boolean overlapsVisible(RectF rectF) {
        Iterator<MarkerBase> it = this.visibleMarkers.iterator();
        while (it.hasNext()) {
            // bearing and speed hold the width and height of the icon's bounds.
            LocationPosition bounds = it.next().calloutLayer.bounds;
            NTVector2 origin = (NTVector2) bounds.position;
            float x = origin.x;
            float y = origin.y;
            if (rectF.intersect(new RectF(x, y, bounds.bearing + x, bounds.speed + y))) {
                return true;
            }
        }
        return false;
    }
}
