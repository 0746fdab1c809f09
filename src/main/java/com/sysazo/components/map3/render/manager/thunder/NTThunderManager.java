package com.sysazo.components.map3.render.manager.thunder;

import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 雷のデータを管理するマネージャです。ローダを保持します。
 */
public class NTThunderManager extends NTAbstractGLManager {

    private final INTThunderLoader mLoader;

    public NTThunderManager(NTMapGLContext mapGLContext, INTThunderLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }
}
