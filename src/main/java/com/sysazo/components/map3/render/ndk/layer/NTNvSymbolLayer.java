/*
 * Wraps a native symbol layer: the constructor creates it once the libraries have loaded, onDraw
 * passes canvas and renderer handles to native drawing, and destroy releases the object and zeroes
 * the handle.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * シンボルを描画するためのLayer。
 *
 */
public class NTNvSymbolLayer extends NTNvLayer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 0 until ndkCreate in the constructor, and 0 again after destroy.
     */
    private long mInstance = 0;

    public NTNvSymbolLayer() {
        super();
        mInstance = ndkCreate();
    }

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // Only called through draw when the layer is visible; the native result is returned.
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    public void destroy() {
        // The native int result is ignored before the handle is reset.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native long ndkCreate();

    private native int ndkDestroy(long item);

    private native boolean ndkDraw(long item, long canvas, long renderer);

}
