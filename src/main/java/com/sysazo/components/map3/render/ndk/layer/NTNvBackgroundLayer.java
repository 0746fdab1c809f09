/*
 * Wraps a native background layer: the constructor creates it, onDraw passes canvas and renderer
 * handles to native drawing, and destroy releases it and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

public class NTNvBackgroundLayer extends NTNvLayer {

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // Reached through NTNvLayer.draw only when visible; the native result is returned
        // unchanged.
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    private native boolean ndkDraw(long item, long canvas, long camera);

    private native boolean ndkDestroy(long item);

    private native long ndkCreate();

    /**
     * Holds 0 until the constructor calls ndkCreate, and again after destroy.
     */
    private long mInstance = 0;

    public NTNvBackgroundLayer() {
        super();
        mInstance = ndkCreate();
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

}
