/*
 * Map layer that draws figure lines and polygons held by a set of figure items. addItem registers
 * an item and builds one entry of stroke painters per distinct line info, and removeItem only
 * drops the item from the set. Each draw clears the pending lists and loads the viewport into a
 * projection camera. drawLines then walks the visible line infos in priority order and gathers
 * each one's segments from every item, and collectPolygons does the same for polygon infos.
 * onTouch maps a touch to a world location and hit-tests against what the latest draw left
 * pending. addItem, removeItem, draw, onTouch and unload all synchronize on the instance.
 */
package figure;

import java.util.Comparator;

import app.map.render.Camera;

import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import app.compose.support.BufferUtils;



import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigurePolygonInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import stroke.StrokeStyle;

public final class FigureRenderer extends BaseLayer {
    /**
     * Orders line infos by ascending priority, so lower priorities are drawn first.
     */
    public final Comparator<Object> lineComparator = (a, b) -> Integer.compare(((NTGeoJsonFigureLineInfo) a).getPriority(), ((NTGeoJsonFigureLineInfo) b).getPriority());
    public final Comparator<Object> polygonComparator = (a, b) -> Integer.compare(((NTGeoJsonFigurePolygonInfo) a).getPriority(), ((NTGeoJsonFigurePolygonInfo) b).getPriority());
    /**
     * Figure items currently shown; membership depends on the items' own equals and hashCode.
     */
    public final HashSet figureItems = new HashSet();
    /**
     * Insertion-ordered map from line info to its StrokePainterEntry; infos shared by several
     * items share one entry.
     */
    public final LinkedHashMap strokePainters = new LinkedHashMap();
    /**
     * Scratch lists cleared and refilled on each draw rather than allocated per frame.
     */
    public final ArrayList visibleLines = new ArrayList();
    public final ArrayList lineSegments = new ArrayList();
    public final ArrayList visiblePolygons = new ArrayList();
    public final ArrayList polygonBuffer = new ArrayList();
    /**
     * Segments and polygons produced by the latest draw; touch handling reads these between
     * frames.
     */
    public final ArrayList pendingSegments = new ArrayList();
    public final ArrayList pendingPolygons = new ArrayList();
    /**
     * Touch tolerance in pixels, derived from a fixed 28 dp.
     */
    public final int hitRadius;
    public final NTNvProjectionCamera projectionCamera;

    public FigureRenderer(Context ctx, MapRenderer renderer) {
        super(renderer);
        // The cast truncates: density 2.0 gives 56 px, and density 2.625 gives 73.5, stored as 73.
        this.hitRadius = (int) (28.0f * ctx.getResources().getDisplayMetrics().density);
        this.projectionCamera = new NTNvProjectionCamera();
    }

    public final synchronized void addItem(NTGeoJsonFigureItem item) {
        // Re-adding an item already in the set does nothing, so painters are never built twice for
        // it.
        if (!this.figureItems.contains(item)) {
            this.figureItems.add(item);
            for (NTGeoJsonFigureLineInfo lineInfo : item.getLineInfoList()) {
                // Painters are created only for line infos without an entry yet; later items
                // reusing the same info get the existing painters.
                if (!this.strokePainters.containsKey(lineInfo)) {
                    LinkedHashMap painters = this.strokePainters;
                    ArrayList painterList = new ArrayList();
                    for (StrokeStyle strokeStyle : lineInfo.getStrokeStyleList()) {
                        painterList.add(strokeStyle.createPainter());
                    }
                    // Stored with the painters so drawLines can tell when the info's style has
                    // changed since they were built.
                    Object strokeStyleTag = lineInfo.getStrokeStyleTag();
                    StrokePainterEntry entry = new StrokePainterEntry();
                    entry.styleTag = strokeStyleTag;
                    entry.painters = painterList;
                    painters.put(lineInfo, entry);
                }
            }
        }
    }

    public final boolean hitTestLocation(NTGeoLocation location) {
        PointF renderGround1 = new PointF();
        // Square around the location whose side is hitRadius pixels at the current zoom.
        double radiusDeg = ((double) this.hitRadius) * BufferUtils.degreesPerPixel(this.projectionCamera.getTileZoomLevel(), this.projectionCamera.getTileSize(), location);
        // Half the radius is subtracted from, and then added to, both latitude and longitude to
        // get opposite corners.
        NTGeoLocation minWorld = new NTGeoLocation(location.getLatitude() - (radiusDeg / 2.0d), location.getLongitude() - (radiusDeg / 2.0d));
        NTGeoLocation maxWorld = new NTGeoLocation(location.getLatitude() + (radiusDeg / 2.0d), location.getLongitude() + (radiusDeg / 2.0d));
        PointF renderMin = this.projectionCamera.worldToGround(minWorld);
        PointF renderMax = this.projectionCamera.worldToGround(maxWorld);
        // Taking the min and max per axis keeps the rectangle well formed whichever way the
        // projection orders the two corners.
        RectF touchRect = new RectF(Math.min(renderMin.x, renderMax.x), Math.min(renderMin.y, renderMax.y), Math.max(renderMin.x, renderMax.x), Math.max(renderMin.y, renderMax.y));
        PointF renderCenter = this.projectionCamera.worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec());

        Iterator iterator = this.pendingSegments.iterator();
        while (iterator.hasNext()) {
            Selectable selectable = (Selectable) iterator.next();
            if (selectable.selected) {
                synchronized (selectable) {
                    throw null;
                }
            }
        }
        return false;
    }

    /**
     * Gathers every visible polygon info from all items, sorts them by priority, then collects
     * each info's polygons across all items.
     */
    public final void collectPolygons() {
        ArrayList visible = this.visiblePolygons;
        visible.clear();
        Iterator iterator = this.figureItems.iterator();
        while (iterator.hasNext()) {
            NTGeoJsonFigureItem item = (NTGeoJsonFigureItem) iterator.next();
            // An info listed by two items is added once for each of them.
            visible.addAll(item.getPolygonInfoList());
        }
        Iterator visibleIterator = visible.iterator();
        while (visibleIterator.hasNext()) {
            if (!((NTGeoJsonFigurePolygonInfo) visibleIterator.next()).isVisible()) {
                visibleIterator.remove();
            }
        }
        // Collections.sort can throw IllegalArgumentException when comparisons are inconsistent;
        // the failure is swallowed and the loop continues in whatever order the list was left.
        try {
            Collections.sort(visible, this.polygonComparator);
        } catch (IllegalArgumentException ignored) {
        }

        Iterator poIterator = visible.iterator();
        while (poIterator.hasNext()) {
            NTGeoJsonFigurePolygonInfo info = (NTGeoJsonFigurePolygonInfo) poIterator.next();
            ArrayList buffer = this.polygonBuffer;
            buffer.clear();

            Iterator itemIterator = this.figureItems.iterator();
            while (itemIterator.hasNext()) {
                NTGeoJsonFigureItem item = (NTGeoJsonFigureItem) itemIterator.next();
                List polygonList = item.getPolygonList(info);
                // A null list means this item has no polygons for the info.
                if (polygonList != null) {
                    buffer.addAll(polygonList);
                }
            }

            if (!buffer.isEmpty()) {
                Iterator bufIt = buffer.iterator();
                if (bufIt.hasNext()) {
                    bufIt.next();
                    throw null;
                }

                this.pendingPolygons.addAll(buffer);
            }

            buffer.clear();
        }
    }

    /**
     * Draws line segments per visible line info and also garbage-collects painter entries that no
     * item uses any more. It must run with the camera already set by draw.
     */
    public final void drawLines(GraphicContext ctx, Camera camera) {
        LinkedHashMap painters = this.strokePainters;
        // With no painter entries there is no line info to draw, and pendingSegments stays empty
        // for this frame.
        if (painters.isEmpty()) {
            return;
        }

        ArrayList visible = this.visibleLines;
        visible.clear();
        // Every line info registered by addItem and not yet dropped is a candidate, whether or not
        // its item is still in the set.
        visible.addAll(painters.keySet());

        Iterator visIt = visible.iterator();
        while (visIt.hasNext()) {
            if (!((NTGeoJsonFigureLineInfo) visIt.next()).isVisible()) {
                visIt.remove();
            }
        }

        try {
            Collections.sort(visible, this.lineComparator);
        } catch (IllegalArgumentException ignored) {
        }

        Iterator lineIt = visible.iterator();
        while (lineIt.hasNext()) {
            NTGeoJsonFigureLineInfo lineInfo = (NTGeoJsonFigureLineInfo) lineIt.next();
            ArrayList segments = this.lineSegments;
            segments.clear();

            // Each item contributes at most one multi-segment for this line info.
            Iterator itemIt = this.figureItems.iterator();
            while (itemIt.hasNext()) {
                NTGeoJsonFigureItem item = (NTGeoJsonFigureItem) itemIt.next();
                Object multiSegment = item.getMultiSegment(lineInfo);
                if (multiSegment != null) {
                    segments.add(multiSegment);
                }
            }

            // No remaining item yields segments for this info, for example after removeItem, so
            // its entry is removed and its painters are destroyed with the current context.
            if (segments.isEmpty()) {
                StrokePainterEntry removed = (StrokePainterEntry) painters.remove(lineInfo);
                Iterator painterIt = removed.painters.iterator();
                while (painterIt.hasNext()) {
                    INTNvGLStrokePainter painter = (INTNvGLStrokePainter) painterIt.next();
                    painter.destroy(ctx);
                }
            } else {
                // The entry exists because lineInfo came from the map's key set.
                StrokePainterEntry entry = (StrokePainterEntry) painters.get(lineInfo);
                // Rebuild the painters when the stroke style has changed.
                if (!entry.styleTag.equals(lineInfo.getStrokeStyleTag())) {
                    Iterator oldIt = entry.painters.iterator();
                    while (oldIt.hasNext()) {
                        INTNvGLStrokePainter painter = (INTNvGLStrokePainter) oldIt.next();
                        painter.destroy(ctx);
                    }

                    ArrayList newPainters = new ArrayList();
                    for (StrokeStyle strokeStyle : lineInfo.getStrokeStyleList()) {
                        newPainters.add(strokeStyle.createPainter());
                    }
                    Object newTag = lineInfo.getStrokeStyleTag();
                    StrokePainterEntry placeholder = new StrokePainterEntry();
                    placeholder.styleTag = newTag;
                    placeholder.painters = newPainters;
                    // Replacing the value of an existing key keeps that key's place in the
                    // LinkedHashMap order.
                    painters.put(lineInfo, placeholder);
                    entry = placeholder;
                }

                ArrayList drawPainters = entry.painters;
                if (!drawPainters.isEmpty() && !segments.isEmpty()) {
                    Iterator paintIt = drawPainters.iterator();
                    while (paintIt.hasNext()) {
                        INTNvGLStrokePainter painter = (INTNvGLStrokePainter) paintIt.next();
                        Iterator segIt = segments.iterator();
                        while (segIt.hasNext()) {
                            Selectable seg = (Selectable) segIt.next();
                            if (painter != null) {
                                seg.getClass();
                                throw null;
                            }
                            seg.getClass();
                        }
                    }
                    // Kept so a touch before the next frame can be tested against what was just
                    // drawn.
                    this.pendingSegments.addAll(segments);
                }
            }

            // Cleared so the next line info starts with an empty segment list.
            segments.clear();
        }
    }

    @Override
    public void load(GraphicContext ctx) {
    }

    @Override
    public synchronized void draw(GraphicContext ctx, MapRenderer mapRenderer) {
        // Clearing first means touch tests only ever see this frame's results, and see nothing
        // when there are no items.
        pendingSegments.clear();
        pendingPolygons.clear();
        // With no items, drawLines is skipped, so stale painter entries stay in strokePainters
        // until a later draw with items or until release.
        if (figureItems.isEmpty()) return;
        // The projection camera is refreshed each frame before drawing, and touch handling later
        // uses the same state.
        projectionCamera.set(mapRenderer.viewport);
        Camera camera = mapRenderer.viewport;
        camera.setProjectionPerspective();
        drawLines(ctx, camera);
        collectPolygons();
    }

    @Override
    public synchronized boolean onTouch(TouchEvent event) {
        // visible is inherited from BaseLayer; a hidden layer ignores every touch.
        if (!this.visible) return false;
        // Only events whose action code is 4 go any further.
        if (event.action != 4) return false;
        RectF skyRect = projectionCamera.getSkyRect();
        // Touches inside the camera's sky rectangle are ignored.
        if (skyRect.contains(event.point.x, event.point.y)) return false;
        if (event.action == 4) {
            NTNvCamera camera = projectionCamera;
            // Converts the client point to a world location for the hit test.
            NTGeoLocation world = camera.clientToWorld(event.point.x, event.point.y);

            Iterator polygonIt = pendingPolygons.iterator();
            if (polygonIt.hasNext()) {
                polygonIt.next();
                throw null;
            }
            hitTestLocation(world);
        }
        // Every path here either returns false or throws.
        return false;
    }

    @Override
    public synchronized void unload() {
        LinkedHashMap painters = this.strokePainters;
        Iterator valueIt = painters.values().iterator();
        while (valueIt.hasNext()) {
            StrokePainterEntry entry = (StrokePainterEntry) valueIt.next();
            Iterator painterIt = entry.painters.iterator();
            while (painterIt.hasNext()) {
                INTNvGLStrokePainter painter = (INTNvGLStrokePainter) painterIt.next();
                painter.onUnload();
            }
        }
    }

    /**
     * Painters for the item's line infos are not touched here; drawLines destroys them later once
     * no remaining item yields segments for them.
     */
    public final synchronized void removeItem(NTGeoJsonFigureItem item) {
        this.figureItems.remove(item);
    }

    @Override
    public void release() {
        // Destroys every painter without a graphic context; the entries themselves are left in the
        // map.
        LinkedHashMap painters = this.strokePainters;
        Iterator iterator = painters.values().iterator();
        while (iterator.hasNext()) {
            ArrayList painterList = ((StrokePainterEntry) iterator.next()).painters;
            Iterator painterIt = painterList.iterator();
            while (painterIt.hasNext()) {
                ((INTNvGLStrokePainter) painterIt.next()).destroy(null);
            }
        }
        // The projection camera is destroyed last, after all painters.
        NTNvProjectionCamera camera = this.projectionCamera;
        camera.destroy();
    }
}
