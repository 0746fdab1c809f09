/*
 * Owns the stroke painters for regulation lines plus four offset values for one zoom setup. The
 * inner group keeps separate painter lists for ordinary and express roads and forwards unload and
 * destroy to each painter. The outer holder adds null checks around the group and stores offsets
 * set after construction. Callers fetch a list by road grade when drawing and call dispose when
 * done.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.RoadGrade;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

public class NTTrafficRegulationPainterHolder {

    public static NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationPainterGroup painter) {
        return new NTTrafficRegulationPainterHolder(painter);
    }

    public static class NTTrafficRegulationPainterGroup {
        private List<INTNvGLStrokePainter> mOrdinaryPainter;
        private List<INTNvGLStrokePainter> mExpressPainter;

        public NTTrafficRegulationPainterGroup(List<INTNvGLStrokePainter> ordinaryPainter, List<INTNvGLStrokePainter> expressPainter) {
            mOrdinaryPainter = ordinaryPainter;
            mExpressPainter = expressPainter;
        }

        /**
         * Destroys every painter and then clears the list, so a second destroy finds it empty and
         * does nothing.
         */
        private void destroyPainterList(GraphicContext graphicContext, List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.destroy(graphicContext);
            }
            painterList.clear();
        }

        /**
         * Unlike destroy, this leaves the list intact, so the painters stay in place after
         * unloading.
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.onUnload();
            }
        }

        public void destroy(GraphicContext graphicContext) {
            destroyPainterList(graphicContext, mOrdinaryPainter);
            destroyPainterList(graphicContext, mExpressPainter);
        }

        /**
         * Any grade other than ORDINARY, including null, gets the express list.
         */
        public List<INTNvGLStrokePainter> getPainter(RoadGrade roadType) {
            return (roadType == RoadGrade.ORDINARY) ? mOrdinaryPainter : mExpressPainter;
        }

        public void unload() {
            unloadPainter(mOrdinaryPainter);
            unloadPainter(mExpressPainter);
        }
    }

    private NTTrafficRegulationPainterGroup mPainterGroup;

    /**
     * Offsets and variations stay zero until setOffset is called.
     */
    private float mOrdinaryOffset;
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    /**
     * Leaves the painter group null; dispose and unload allow for that, but getPainterList does
     * not check for it.
     */
    public NTTrafficRegulationPainterHolder() {
    }

    public NTTrafficRegulationPainterHolder(NTTrafficRegulationPainterGroup painterGroup) {
        mPainterGroup = painterGroup;
    }

    public void dispose(GraphicContext graphicContext) {
        if (mPainterGroup != null) {
            mPainterGroup.destroy(graphicContext);
        }
    }

    public float getExpressOffset() {
        return mExpressOffset;
    }

    public float getExpressVariation() {
        return mExpressVariation;
    }

    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    public List<INTNvGLStrokePainter> getPainterList(RoadGrade roadType) {
        return mPainterGroup.getPainter(roadType);
    }

    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    public void unload() {
        if (mPainterGroup != null) {
            mPainterGroup.unload();
        }
    }
}
