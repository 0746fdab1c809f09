package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 地図スポットのラベルのデータを管理するマネージャです。ローダを保持します。
 */
public class NTMapSpotLetteringManager extends NTAbstractGLManager {

    private final INTMapSpotLoader mLoader;

    public NTMapSpotLetteringManager(NTMapGLContext mapGLContext, INTMapSpotLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }
}
