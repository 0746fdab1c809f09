/*
 * Keeps one list of stroke painters per mesh-cluster line info, built from that info's stroke
 * styles the first time the info is added. Because the map is keyed by line info, adding an equal
 * info again creates nothing. dispose destroys every painter with the graphic context and empties
 * the map, while onUnload only notifies the painters and keeps them mapped, so dispose can still
 * release them afterwards. Callers read and change the map itself through getPainterMap.
 */
package com.sysazo.components.map3.render.manager.meshcluster.tool;

import app.render.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stroke.StrokeStyle;

public class NTMeshClusterPainterHolder {

    private final Context mContext;

    /**
     * Keyed by NTMeshClusterLineInfo equality, which decides whether addLineInfo reuses an
     * existing entry.
     */
    private Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> mPainterMap;

    public NTMeshClusterPainterHolder(Context context) {
        mContext = context;
        mPainterMap = new HashMap<>();
    }

    private void destroyPainter(GraphicContext gl, List<INTNvGLStrokePainter> painters) {
        if (painters == null || painters.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painters) {
            painter.destroy(gl);
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painters) {
        if (painters == null || painters.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painters) {
            painter.onUnload();
        }
    }

    public void addLineInfo(NTMeshClusterLineInfo lineInfo) {
        if (mPainterMap.containsKey(lineInfo)) {
            return;
        }
        final List<INTNvGLStrokePainter> painters = new ArrayList<>();
        // One painter per stroke style, in list order; an info with no styles still gets an empty
        // list entry.
        for (StrokeStyle strokeStyle : lineInfo.getStrokeColorStyleList()) {
            painters.add(strokeStyle.createPainter());
        }
        mPainterMap.put(lineInfo, painters);
    }

    public void dispose(GraphicContext gl) {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            destroyPainter(gl, painters);
        }
        mPainterMap.clear();
    }

    public Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> getPainterMap() {
        return mPainterMap;
    }

    public void onUnload() {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            unloadPainter(painters);
        }
    }
}
