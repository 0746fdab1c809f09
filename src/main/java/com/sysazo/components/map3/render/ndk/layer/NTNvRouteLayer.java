/*
 * Wraps a native route layer that draws a route given as a native handle, with an origin offset
 * set separately. Drawing goes through onDraw when called via draw, or through doDraw directly.
 * Category constants are single-bit values, and two public methods map a category to a color and a
 * width.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * ルートを描画するためのLayer。
 *
 */
public class NTNvRouteLayer extends NTNvLayer {

    /**
     * CATEGORY_UNKNOWN is zero and every other category is a distinct single bit.
     */
    public static final int CATEGORY_UNKNOWN = 0x0000;
    public static final int CATEGORY_TOLL = 0x0001;
    public static final int CATEGORY_FREE = 0x0002;
    public static final int CATEGORY_RESTRICTED = 0x0004;
    public static final int CATEGORY_UNWARRANTED = 0x0008;

    static {
        // Five libraries are loaded in this order at class initialization, before any native call
        // here.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    private long mInstance = 0;

    public NTNvRouteLayer() {
        super();
        mInstance = ndkCreate();
    }

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    /**
     * Same native call as onDraw, but it skips the visibility check that draw performs.
     */
    public boolean doDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    public void setRoute(long nRoute) {
        // nRoute is a raw native handle that is passed through unchanged.
        ndkSetRoute(mInstance, nRoute);
    }

    public void setOrigin(int x, int y) {
        ndkSetOrigin(mInstance, x, y);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /** Native関す */
    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetRoute(long instance, long route);

    private native boolean ndkSetOrigin(long instance, int x, int y);

    private native boolean ndkDraw(long instance, long canvas, long renderer);

    public int ndkCallbackGetCategoryColor(int category) {
        // Every category other than CATEGORY_TOLL, including a combination of flags, gets
        // 0xFF00FF00; CATEGORY_TOLL alone gets 0xFF0000FF.
        int res_color = 0xFF00FF00;
        if (category == CATEGORY_TOLL) {
            res_color = 0xFF0000FF;
        }
        return res_color;
    }

    public float ndkCallbackGetCategoryWidth(int category) {
        // Returns 20.0f whatever the category is.
        return 20.0f;
    }

}
