/*
 * Holds the inputs of one annotation render: the mesh key, the request result and the mesh scale
 * and zoom. All four values are set once in the constructor and have no setters.
 * NTMapAnnotationRenderer reads the key to identify the task, passes the scale and zoom to the
 * draw palette's updateLayer, and takes the per-region annotation data from the result.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;

import app.location.MeshKey;

public class NTMapAnnotationRendererTask {

    private MeshKey mMeshPaletteLevel;
    private NTMapAnnotationMainRequestResult mResult;
    private int mMeshScale;
    private float mMeshZoom;

    public NTMapAnnotationRendererTask(MeshKey meshPaletteLevel, NTMapAnnotationMainRequestResult result,
                                       int meshScale, float meshZoom) {
        mMeshPaletteLevel = meshPaletteLevel;
        mResult = result;
        mMeshScale = meshScale;
        mMeshZoom = meshZoom;
    }

    /**
     * Looks up the group from the stored result on every call instead of keeping its own copy, so
     * a null result makes this call throw.
     */
    public NTMapAnnotationMainInfoGroup getMainInfoGroup() {
        return mResult.getMainInfoGroup();
    }

    /**
     * NTMapAnnotationRenderer compares this key in isWaitingRendererTask and copies it into each
     * NTMapAnnotationObjectsData it produces.
     */
    public MeshKey getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

    public int getMeshScale() {
        return mMeshScale;
    }

    public float getMeshZoom() {
        return mMeshZoom;
    }
}
