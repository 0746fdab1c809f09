package com.sysazo.components.map3.render.manager.openedroad.tool;

import app.render.gl.GraphicContext;

import stroke.StrokeStyle;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one stroke painter per stroke style for the opened road layer: a painter lives while its
 * style is drawn every frame and is destroyed after the first frame that does not draw it.
 */
public class NTOpenedRoadPainterHelper {

    private final Context mContext;
    private Map<StrokeStyle, INTNvGLStrokePainter> mPainterMap;
    private Set<StrokeStyle> mRemoveStrokeStyleSet;

    public NTOpenedRoadPainterHelper(Context context) {
        super();
        mContext = context;
        mPainterMap = new HashMap<>();
        mRemoveStrokeStyleSet = new HashSet<>();
    }

    /**
     * ペインターを破棄する。
     * @param gc GL環境
     * @param painter 形状ペインター
     */
    private void destroyPainter(GraphicContext gc, INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.destroy(gc);
    }

    /**
     * 形状ペインターを解放する。
     * @param painter 形状ペインター
     */
    private void unloadPainter(INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.onUnload();
    }

    /**
     * 開通道路ペインターを破棄する。
     * @param gc GL環境
     */
    public void dispose(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            destroyPainter(gc, painter);
        }
        mPainterMap.clear();
    }

    /**
     * ペインターを解放する。
     */
    public void onUnload() {
        // Unlike dispose, painters stay in the map after unloading.
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            unloadPainter(painter);
        }
    }

    /**
     * 開通道路描画後処理
     * @param gc GL環境
     */
    public void postDraw(GraphicContext gc) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return;
        }
        for (StrokeStyle strokeStyle : mRemoveStrokeStyleSet) {
            // Destroying needs the GraphicContext, so removal waits until after drawing.
            destroyPainter(gc, mPainterMap.get(strokeStyle));
            mPainterMap.remove(strokeStyle);
        }
    }

    /**
     * 開通道路描画前処理
     */
    public void preDraw() {
        // Every painter starts the frame marked for removal. pullPainter unmarks the styles drawn,
        // and postDraw destroys the rest, so a painter survives only while its style is drawn each
        // frame.
        mRemoveStrokeStyleSet.clear();
        mRemoveStrokeStyleSet.addAll(mPainterMap.keySet());
    }

    /**
     * Returns the painter for the style, creating and keeping one on first use. StrokeStyle is a
     * map key, so equal styles share one painter.
     */
    public INTNvGLStrokePainter pullPainter(StrokeStyle strokeStyle) {
        mRemoveStrokeStyleSet.remove(strokeStyle);
        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap.get(strokeStyle);
        }

        INTNvGLStrokePainter painter = strokeStyle.createPainter();
        mPainterMap.put(strokeStyle, painter);
        return painter;
    }
}
