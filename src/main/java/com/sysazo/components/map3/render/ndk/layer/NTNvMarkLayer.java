/*
 * Wraps a native mark layer: the constructor creates the native object after the libraries load,
 * onDraw passes canvas and renderer handles to native drawing, and destroy releases the object.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * マークを描画するためのLayer。
 *
 */
public class NTNvMarkLayer extends NTNvLayer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 0 until ndkCreate in the constructor, and 0 again after destroy.
     */
    private long mInstance = 0;

    public NTNvMarkLayer() {
        super();
        mInstance = ndkCreate();
    }

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // Only reached through draw when the layer is visible; the native result is returned.
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    public void destroy() {
        // The native int result is ignored; the handle is zeroed after release.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native long ndkCreate();

    private native int ndkDestroy(long instance);

    private native boolean ndkDraw(long item, long canvas, long renderer);
}
