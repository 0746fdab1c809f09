/*
 * Wraps a native shape layer object held by a long handle. Besides drawing, it forwards a
 * Manhattan reduction value and keeps a set of hidden attributes on the native side. Attributes
 * are added one at a time from a list and removed all together. destroy releases the native object
 * and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

import java.util.List;

/**
 * シェイプを描画するためのLayer。
 *
 */
public class NTNvShapeLayer extends NTNvLayer {

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    private native float ndkGetManhattanReduction(long instance);

    private native void ndkAddHideAtt(long instance, int att);

    private native void ndkClearHideAtt(long instance);

    private native boolean ndkSetManhattanReduction(long instance, float manhattanReduction);

    private native boolean ndkDraw(long instance, long canvas, long camera);

    private native int ndkDestroy(long instance);

    private native long ndkCreate();

    /**
     * Set by the constructor through ndkCreate and reset to 0 by destroy.
     */
    private long mInstance = 0;

    public NTNvShapeLayer() {
        super();
        mInstance = ndkCreate();
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public float getManhattanReduction() {
        // Reads the value from the native object; no copy is kept in Java.
        return ndkGetManhattanReduction(mInstance);
    }

    public void setManhattanReduction(float reduction) {
        // The native boolean result is ignored.
        ndkSetManhattanReduction(mInstance, reduction);
    }

    public void addHideAtt(List<Integer> attribute) {
        // Each element is unboxed and sent on its own call; an empty list sends nothing, a null
        // element throws during unboxing, and duplicates are sent again.
        for (Integer att : attribute) {
            ndkAddHideAtt(mInstance, att);
        }
    }

    public void clearHideAtt() {
        // Drops every attribute added through addHideAtt in one native call.
        ndkClearHideAtt(mInstance);
    }

}
