/*
 * Wraps a native mesh line layer: the constructor creates the native object, onDraw passes canvas
 * and renderer handles to native drawing, and destroy releases it and resets the handle.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

public class NTNvMeshLineLayer extends NTNvLayer {

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // Reached through NTNvLayer.draw when visible; the native draw result is returned
        // unchanged.
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    private native boolean ndkDraw(long item, long canvas, long camera);

    private native int ndkDestroy(long item);

    private native long ndkCreate();

    private native float ndkGetManhattanReduction(long instance);

    private native boolean ndkSetManhattanReduction(long instance, float manhattanReduction);

    /**
     * Holds 0 until the constructor calls ndkCreate, and again after destroy.
     */
    private long mInstance = 0;

    public NTNvMeshLineLayer() {
        super();
        mInstance = ndkCreate();
    }

    public void destroy() {
        // The native int result is discarded before the handle is zeroed.
        ndkDestroy(mInstance);
        mInstance = 0;
    }


}
