package com.sysazo.components.map3.render.manager.snowdepth;

import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 積雪深のデータを管理するマネージャです。ローダを保持します。
 */
public class NTSnowDepthManager extends NTAbstractGLManager {

    private final INTSnowDepthLoader mLoader;

    public NTSnowDepthManager(NTMapGLContext mapGLContext, INTSnowDepthLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }
}
