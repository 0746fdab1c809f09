/*
 * Wraps a native annotation layer object held by a long handle. Drawing passes the canvas and
 * renderer handles to native code. The fast, reduct and culling flags are read and written only on
 * the native object, and nothing is stored in Java. destroy releases the object and zeroes the
 * handle.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * アノテーションを描画するためのLayer。
 *
 */
public class NTNvAnnotationLayer extends NTNvLayer {

    @SuppressWarnings("unused")
    private static final String TAG = NTNvAnnotationLayer.class.getSimpleName();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Set in the constructor and reset to 0 by destroy; every method passes it to native code.
     */
    private long mInstance = 0;

    public NTNvAnnotationLayer() {
        super();
        mInstance = ndkCreate();
    }

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // Called from NTNvLayer.draw only when the layer is visible; the native result is returned
        // as is.
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    public boolean getFast() {
        // Reads the flag from the native object each time, with no Java copy.
        return ndkGetFast(mInstance);
    }

    public void setFast(boolean fast) {
        ndkSetFast(mInstance, fast);
    }

    public boolean getReduct() {
        // Reads the reduct flag from the native object each time it is called.
        return ndkGetReduct(mInstance);
    }

    public void setReduct(boolean reduct) {
        ndkSetReduct(mInstance, reduct);
    }

    public boolean getCulling() {
        // Reads the culling flag from the native object each time it is called.
        return ndkGetCulling(mInstance);
    }

    public void setCulling(boolean culling) {
        ndkSetCulling(mInstance, culling);
    }

    public void destroy() {
        // The native result is ignored, and the handle is zeroed afterwards.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native long ndkCreate();

    private native int ndkDestroy(long item);

    private native boolean ndkSetFast(long item,boolean fast);

    private native boolean ndkGetFast(long item);

    private native boolean ndkSetReduct(long item, boolean reduct);

    private native boolean ndkGetReduct(long item);

    private native boolean ndkSetCulling(long item, boolean culling);

    private native boolean ndkGetCulling(long item);

    private native boolean ndkDraw(long item, long canvas, long renderer);
}
