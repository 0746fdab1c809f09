package com.sysazo.components.map3.render.manager.annotationalongline;

import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 線に沿った注記のデータを管理するマネージャです。ローダを保持します。
 */
public class NTAnnotationAlongLineManager extends NTAbstractGLManager {

    private final INTAnnotationAlongLineLoader mLoader;

    public NTAnnotationAlongLineManager(NTMapGLContext mapGLContext, INTAnnotationAlongLineLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }
}
