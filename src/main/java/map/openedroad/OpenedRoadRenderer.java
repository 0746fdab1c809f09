/*
 * A map layer that draws opened-road lines every frame. draw wraps drawRoads between the painter
 * helper's preDraw and postDraw. drawRoads builds or reuses a style entry per zoom level and road
 * attribute, skips roads that are invisible or have no style, and renders each road's
 * multi-segment once per stroke style. Nothing is drawn until palette is set. release and unload
 * pass cleanup to the painter helper.
 */
package map.openedroad;

import app.compose.selection.ObjectHelpers;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import android.content.Context;

import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadData;
import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadLineInfo;
import com.sysazo.components.map3.render.manager.openedroad.tool.NTOpenedRoadPainterHelper;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalettePolylinePaint;

import stroke.SolidStrokeStyle;
import stroke.StrokeStyle;

import java.util.HashMap;
import java.util.List;

public final class OpenedRoadRenderer extends BaseLayer {

    public final List<OpenedRoadSegments> openedRoads = ObjectHelpers.newSynchronizedList();
    public final NTOpenedRoadPainterHelper painterHelper;
    /**
     * Rebuilt by each drawRoads call once a palette is set. A road is added once per stroke it is
     * painted with, so a road with two styles appears twice.
     */
    public final List<OpenedRoadSegments> visibleRoads = ObjectHelpers.newSynchronizedList();

    /**
     * Keyed by zoom level followed by the attribute string. For example, zoom 15 with attr "1203"
     * gives "15:1203". Entries are never removed.
     */
    public final HashMap<String, NTOpenedRoadLineInfo> lineInfoCache;
    /**
     * While this is null, drawRoads returns before clearing visibleRoads, so the previous frame's
     * entries stay in that list.
     */
    public INTNvPalette palette;

    /**
     * コンストラクタ。
     *
     * @param context            コンテキスト
     * @param mapRenderer マップレンダラー
     */
    public OpenedRoadRenderer(Context context, MapRenderer mapRenderer) {
        super(mapRenderer);
        painterHelper = new NTOpenedRoadPainterHelper(context);
        lineInfoCache = new HashMap<>();
    }

    @Override
    public void release() {
        painterHelper.dispose(null);
    }

    @Override
    public synchronized void draw(GraphicContext gc, MapRenderer mapRenderer) {
        painterHelper.preDraw();
        drawRoads(gc, mapRenderer);
        painterHelper.postDraw(gc);
    }

    @Override
    public void load(GraphicContext gc) {

    }

    @Override
    public synchronized boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void unload() {
        painterHelper.onUnload();
    }

    /**
     * 開通道路を描画する。
     *
     * @param gc GraphicContext
     * @param mapRenderer    MapRenderer
     */
    public final void drawRoads(GraphicContext gc, MapRenderer mapRenderer) {
        if (palette == null) {
            return;
        }

        // The list is cleared before the empty check, so an empty openedRoads also leaves
        // visibleRoads empty.
        visibleRoads.clear();
        if (openedRoads.isEmpty()) {
            return;
        }

        for (OpenedRoadSegments info : openedRoads) {
            NTOpenedRoadData roadData = info.roadData;
            final String uniqueKey = roadData.getAttr();
            // The zoom is truncated to an int, so for example zooms 15.2 and 15.9 share one cache
            // entry.
            final int zoomLevel = (int) mapRenderer.viewport.getTileZoomLevel();
            final String key = zoomLevel + ":" + uniqueKey;
            NTOpenedRoadLineInfo lineInfo = lineInfoCache.get(key);
            if (lineInfo == null) {
                lineInfo = createRoadLineInfo(roadData);
                // A null result is not cached, so it is tried again on the next frame, for example
                // after the palette gains a layer.
                if (lineInfo == null) {
                    continue;
                }
                lineInfoCache.put(key, lineInfo);
            }

            // 表示条件から表示可否を判定する
            if (!lineInfo.isVisible()) {
                continue;
            }

            // 線を描画する。
            final List<StrokeStyle> strokes = lineInfo.getStrokeColorStyles();
            // createRoadLineInfo adds at most one style, so entries built here paint a road once
            // or not at all.
            for (StrokeStyle stroke : strokes) {
                INTNvGLStrokePainter painter = painterHelper.pullPainter(stroke);
                visibleRoads.add(info);
                startRoad(gc, mapRenderer, info, painter);
            }
        }
    }

    private void startRoad(GraphicContext gc, MapRenderer mapRenderer, OpenedRoadSegments info, INTNvGLStrokePainter painter) {
        // Locks the same monitor that OpenedRoadSegments.destroy holds as a synchronized method,
        // so rendering a road and destroying it cannot interleave.
        synchronized (info) {
            // destroy clears this map, so a road that has been destroyed is skipped here instead
            // of being rendered.
            if (info.segmentMap.isEmpty()) {
                return;
            }

            // セグメントを描画する。
            info.multiSegment.render(gc, mapRenderer.viewport, painter);
        }
    }

    private NTOpenedRoadLineInfo createRoadLineInfo(NTOpenedRoadData roadData) {
        NTOpenedRoadLineInfo info = null;
        // With a palette layer of 0 or less, this returns null and drawRoads skips the road.
        if (palette.getLayer() > 0) {
            info = new NTOpenedRoadLineInfo();
            // 線の情報格納
            final long styleId = Long.parseLong(roadData.getAttr());
            final NTNvPalettePolylinePaint paint = palette.getPolylinePaint(styleId);
            if (paint.hasInPaint()) {
                // The width comes from the outer paint when one exists, otherwise from the inner
                // paint, and the color always comes from the inner paint. For example, in width 4
                // and out width 8 give a width of 8.
                final int width = paint.hasOutPaint() ? paint.getOutWidth() : paint.getInWidth();
                info.addStrokeColorStyle(new SolidStrokeStyle(width, paint.getInColor()));
            }
        }
        return info;
    }

}
