/*
 * Caches one stroke painter per stroke style across frames and destroys painters that a frame did
 * not use. Each frame, preDraw marks every cached style for removal. pullPainter then unmarks each
 * style that is drawn and creates its painter on first use, and postDraw destroys the painters
 * still marked. dispose destroys every painter and empties the cache, while onUnload only tells
 * each painter to unload and keeps it cached.
 */
package com.sysazo.components.map3.render.manager.busroute.tool;

import app.render.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import stroke.StrokeStyle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NTBusRoutePainterHelper {
    private final Context mContext;

    private Map<StrokeStyle, INTNvGLStrokePainter> mPainterMap;
    /**
     * Styles cached before the current frame that have not been pulled during it.
     */
    private Set<StrokeStyle> mRemoveStrokeStyleSet;

    public NTBusRoutePainterHelper(Context context) {
        mContext = context;

        mPainterMap = new HashMap<>();
        mRemoveStrokeStyleSet = new HashSet<>();
    }

    private void destroyPainter(GraphicContext graphicContext, INTNvGLStrokePainter strokePainter) {
        if (null == strokePainter) {
            return;
        }

        strokePainter.destroy(graphicContext);
    }

    private void unloadPainter(INTNvGLStrokePainter strokePainter) {
        if (null == strokePainter) {
            return;
        }

        strokePainter.onUnload();
    }

    public void dispose(GraphicContext graphicContext) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            destroyPainter(graphicContext, painter);
        }
        mPainterMap.clear();
    }

    public void onUnload() {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            unloadPainter(painter);
        }
    }

    public void postDraw(GraphicContext graphicContext) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return;
        }

        // For example, with styles A and B cached and only A pulled this frame, only B's painter
        // is destroyed and removed. The set is not emptied here and is refilled by the next
        // preDraw.
        for (StrokeStyle strokeStyle : mRemoveStrokeStyleSet) {
            destroyPainter(graphicContext, mPainterMap.get(strokeStyle));
            mPainterMap.remove(strokeStyle);
        }
    }

    public void preDraw() {
        mRemoveStrokeStyleSet.clear();
        mRemoveStrokeStyleSet.addAll(mPainterMap.keySet());
    }

    public INTNvGLStrokePainter pullPainter(StrokeStyle strokeStyle) {
        // Unmarking first keeps a reused painter alive through this frame's postDraw.
        mRemoveStrokeStyleSet.remove(strokeStyle);

        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap.get(strokeStyle);
        }

        INTNvGLStrokePainter painter = strokeStyle.createPainter();
        mPainterMap.put(strokeStyle, painter);

        return painter;
    }

}
