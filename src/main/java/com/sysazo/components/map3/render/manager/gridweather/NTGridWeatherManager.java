package com.sysazo.components.map3.render.manager.gridweather;

import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 格子天気のデータを管理するマネージャです。ローダを保持します。
 */
public class NTGridWeatherManager extends NTAbstractGLManager {

    private final INTGridWeatherLoader mLoader;

    public NTGridWeatherManager(NTMapGLContext mapGLContext, INTGridWeatherLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }
}
