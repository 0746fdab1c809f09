/*
 * Builds and owns the stroke painters for a regulation line from a line style, hands them out for
 * drawing, and releases them. Until createPainter runs, getPainterList returns null. dispose
 * destroys the painters with the graphic context and drops the list. onUnload only tells each
 * painter it was unloaded and keeps the list.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import app.render.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationPainterHolder {

    protected Context mContext;

    private List<INTNvGLStrokePainter> mPainterList;

    public NTRoadRegulationPainterHolder(Context context) {
        mContext = context;
    }

    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth,
                                                         float outWidth) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<>();
        // An outer width of zero or less yields only the inner painter. Otherwise the outer
        // painter comes first in the list, so the default style gives outer then inner.
        if (outWidth > 0) {
            painterList.add(new NTNvGLStrokeSolidPainter(outColor, outWidth, false));
        }
        painterList.add(new NTNvGLStrokeSolidPainter(inColor, inWidth, false));
        return painterList;
    }

    private void destroyPainter(GraphicContext g, List<INTNvGLStrokePainter> painterList) {
        // Null or empty lists are skipped, so dispose and onUnload do nothing before createPainter
        // runs.
        if (painterList != null && !painterList.isEmpty()) {
            for (INTNvGLStrokePainter painter : painterList) {
                painter.destroy(g);
            }
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList != null && !painterList.isEmpty()) {
            for (INTNvGLStrokePainter painter : painterList) {
                painter.onUnload();
            }
        }
    }

    /**
     * Replaces the current list without destroying the painters it held.
     */
    public void createPainter(NTRoadRegulationLineStyle style) {
        mPainterList = createPainterList(style.getInColor(), style.getOutColor(),
                style.getInLineWidth(), style.getOutLineWidth());
    }

    public void dispose(GraphicContext g) {
        destroyPainter(g, mPainterList);
        // After this, getPainterList returns null until createPainter runs again.
        mPainterList = null;
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    public void onUnload() {
        unloadPainter(mPainterList);
    }

}
