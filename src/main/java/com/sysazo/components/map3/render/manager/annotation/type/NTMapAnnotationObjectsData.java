package com.sysazo.components.map3.render.manager.annotation.type;

import app.location.MeshKey;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * 注記の描画オブジェクトと、その作成依頼のID・メッシュ・リージョン。
 */
public class NTMapAnnotationObjectsData {

    private final long mRequestId;
    private final NTMapAnnotationObjects mAnnotationObjects;
    private final MeshKey mMeshPaletteLevel;
    private final NTMapRegion mRegion;

    public NTMapAnnotationObjectsData(long requestId, NTMapAnnotationObjects annotationObjects,
                                      MeshKey meshPaletteLevel, NTMapRegion region) {
        mRequestId = requestId;
        mAnnotationObjects = annotationObjects;
        mMeshPaletteLevel = meshPaletteLevel;
        mRegion = region;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTMapAnnotationObjects getAnnotationObjects() {
        return mAnnotationObjects;
    }

    public MeshKey getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

    public NTMapRegion getRegion() {
        return mRegion;
    }
}
