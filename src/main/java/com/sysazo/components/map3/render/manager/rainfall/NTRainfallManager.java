package com.sysazo.components.map3.render.manager.rainfall;

import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 降雨のデータを管理するマネージャです。ローダと詳細表示の設定を保持します。
 */
public class NTRainfallManager extends NTAbstractGLManager {

    private final INTRainfallLoader mLoader;

    public NTRainfallManager(NTMapGLContext mapGLContext, INTRainfallLoader loader) {
        super(mapGLContext);
        mLoader = loader;
    }

    private boolean mIsDetail = false;

    /**
     * 降雨を詳細表示するかを設定します. 変わった場合は再描画します.
     */
    public synchronized void setRainfallIsDetail(boolean isDetail) {
        if (mIsDetail == isDetail) {
            return;
        }
        mIsDetail = isDetail;
        invalidate();
    }
}
