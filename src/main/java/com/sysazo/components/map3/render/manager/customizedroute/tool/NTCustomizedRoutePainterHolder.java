/*
 * Holds the stroke painters for one customized route line. createPainter builds one painter for
 * each stroke style of the line info, and getPainterList hands out that same list for drawing.
 * onUnload forwards the unload event to each painter, and dispose destroys each painter with the
 * graphic context and then empties the list.
 */
package com.sysazo.components.map3.render.manager.customizedroute.tool;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import stroke.StrokeStyle;

/**
 * ストロークレンダラを保持するクラス
 */
public class NTCustomizedRoutePainterHolder {

    private List<INTNvGLStrokePainter> mPainterList = new ArrayList<INTNvGLStrokePainter>();

    private void destroyPainter(final GraphicContext gl, final List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (final INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }

    private void unloadPainter(final List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (final INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    public void createPainter(final NTCustomizedRouteLineInfo customLineInfo) {
        // Earlier entries are dropped here, and the new painters follow the order of
        // getStrokeStyleList.
        mPainterList.clear();
        for (StrokeStyle strokeStyle : customLineInfo.getStrokeStyleList()) {
            mPainterList.add(strokeStyle.createPainter());
        }
    }

    public void dispose(final GraphicContext gl) {
        destroyPainter(gl, mPainterList);
        // Clearing after destroy stops a later dispose or onUnload from reaching painters that are
        // already destroyed.
        mPainterList.clear();
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        // The live field is returned, so changes made by callers also affect dispose and onUnload.
        return mPainterList;
    }

    public void onUnload() {
        // Unlike dispose, this keeps the painters in the list.
        unloadPainter(mPainterList);
    }
}
