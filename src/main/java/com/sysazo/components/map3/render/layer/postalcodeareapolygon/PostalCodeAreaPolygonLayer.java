/*
 * Draws postal-code area items, first every item's polygon figures, then their text labels,
 * dropping any label that overlaps one already drawn this frame. Before each frame, items whose
 * labels showed in the previous frame are stably sorted to the front, so they claim space first
 * again. unload and release walk the same items to unload or destroy their figures.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import app.map.render.Camera;
import app.map.render.MapRenderer;

import app.compose.selection.ObjectHelpers;

import app.render.gl.GraphicContext;

import app.typhoon.LocationIcon;

import teldaza.RectCollection;

import app.map.touch.GestureHandler;

import app.location.LocationPosition;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PostalCodeAreaPolygonLayer extends BaseLayer {
    public final List items;
    public final RectCollection collisionChecker;
    public final Comparator<Object> zOrderComparator;
    /**
     * Items whose labels were drawn last frame; the comparator reads it during the sort, then
     * renderItems refills it.
     */
    public final LinkedList visibleItems;

    public PostalCodeAreaPolygonLayer(MapRenderer mainRenderer) {
        super(mainRenderer);
        collisionChecker = new RectCollection(256);
        zOrderComparator = this::compareVisible;
        items = ObjectHelpers.newSynchronizedList();
        visibleItems = new LinkedList();
    }

    @Override
    public final synchronized void draw(GraphicContext gd, MapRenderer camera) {
        renderItems(gd, camera);
    }

    @Override
    public final void load(GraphicContext gd) {
    }

    @Override
    public final boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public final void unload() {
        for (Iterator<NTPostalCodeShapeItem> it = items.iterator(); it.hasNext();) {
            NTPostalCodeShapeItem item = it.next();
            Iterator<NTPostalCodeShapeAreaPolygonFigure> it2 = item.getPolygonList().iterator();
            while (it2.hasNext()) {
                // Unloading only calls onUnload on figures and clears label icons; GL polygons are
                // freed in release through destroy.
                PostalCodeAreaFigure postalCodeAreaFigure = (PostalCodeAreaFigure) it2.next();
                postalCodeAreaFigure.onUnload();
            }

            LocationIcon iconContainer = item.getTextLocationTag();
            if (iconContainer != null) {
                GestureHandler mark = iconContainer.point;
                mark.clearIcons();
            }
        }

    }

    @Override
    public final void release() {
        for (NTPostalCodeShapeItem item : (List<NTPostalCodeShapeItem>)items) {
            for (NTPostalCodeShapeAreaPolygonFigure figure : item.getPolygonList()) {
                ((PostalCodeAreaFigure) figure).destroy();
            }
            item.getTextLocationTag();
        }
    }

    /**
     * Items whose labels were drawn in the last frame (visibleItems) sort before the others;
     * otherwise the order is kept.
     */
    private int compareVisible(Object obj, Object obj2) {
        // With visibleItems = {B}, compare(A, B) is 1 and compare(B, A) is -1, so B sorts ahead of
        // A; Collections.sort is stable, so ties keep their order.
        NTPostalCodeShapeItem item = (NTPostalCodeShapeItem) obj;
        NTPostalCodeShapeItem item2 = (NTPostalCodeShapeItem) obj2;
        boolean contains = visibleItems.contains(item);
        if (contains && !visibleItems.contains(item2)) {
            return -1;
        }
        return !contains && visibleItems.contains(item2) ? 1 : 0;
    }

    public final void renderItems(GraphicContext graphicContext, MapRenderer camera) {
        if (camera.getFloorData().isIndoor()) {
            return;
        }

        if (items.isEmpty()) {
            return;
        }

        // Reset per frame so last frame's label rectangles do not block this frame's.
        collisionChecker.clear();
        try {
            // The sort throws IllegalArgumentException when comparisons prove inconsistent; the
            // frame then continues in whatever order the sort left.
            Collections.sort(items, zOrderComparator);
        } catch (IllegalArgumentException e) {
            // ソート中に比較結果が変わった場合の例外は無視する.
        }

        // Must follow the sort, which reads last frame's set; clearing first would make every
        // comparison 0.
        visibleItems.clear();
        // All polygons are drawn before any label, so each label lands over all of this layer's
        // polygons.
        for (NTPostalCodeShapeItem item : (List<NTPostalCodeShapeItem>)items) {
            for (PostalCodeAreaFigure figure : item.getPolygonList()) {
                FigureState state = figure.getFigureDrawState();
                if(state == FigureState.READY){
                    figure.render(graphicContext, camera);
                }
            }
        }
        for (NTPostalCodeShapeItem item : (List<NTPostalCodeShapeItem>)items) {
            LocationIcon tag = item.getTextLocationTag();
            if (tag == null) {
                continue;
            }
            Camera projection = camera.viewport;
            // The 2D orthographic projection is set before mapping the label's world location to
            // client coordinates.
            projection.setProjectionOrtho2D();
            PointF position = projection.worldToClient(tag.location);
            float x = position.x;
            float y = position.y;
            GestureHandler mark = tag.point;
            mark.setPositionXY(x, y);
            mark.updateBounds();
            LocationPosition textBounds = mark.bounds;
            PointF origin = (NTVector2) textBounds.position;
            // The rect spans from the origin by bearing in x and speed in y; origin (10, 20),
            // bearing 50 and speed 12 give (10, 20, 60, 32).
            RectF rect = new RectF(origin.x, origin.y, textBounds.bearing + origin.x, textBounds.speed + origin.y);
            // 既に描画した文字と重なる場合は描画しない.
            if (collisionChecker.tryAddEntry(rect, null)) {
                tag.draw(graphicContext, projection);
                // Recorded so the next frame's sort puts this item first.
                visibleItems.add(item);
            }
        }
    }
}
