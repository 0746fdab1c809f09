package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

/**
 * 経路の描画に使うペインタを作成します。描画の準備のたびに新しいペインタを作ります。
 */
public abstract class NTNvRoutePaintCreator {

    /**
     * ペインタを作成します.
     */
    public INTNvGLStrokePainter create() {
        return onCreatePainter();
    }

    protected abstract INTNvGLStrokePainter onCreatePainter();
}
