/*
 * Drives a native grid renderer through a long handle that is created when the object is built. A
 * mesh loader supplies the data, and onDraw passes the GL context and camera handles to ndkRender.
 * The mHasData flag controls drawing: setMeshLoader with a non-null loader sets it, and
 * clearDataCache clears it and swaps in an empty loader. Color and density settings go straight to
 * the native side, and destroy releases the handle and then the placeholder loader.
 */
package com.sysazo.components.map3.render.ndk.gl.uvrays;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvUvRaysRenderer extends NTNvGridRenderer {

    /**
     * Capacity given to the placeholder loader that is attached when data is cleared.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    static {
        // Both libraries are loaded when the class initializes, before any ndk method here can
        // run; NvShared is loaded first.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long glGraphicsInstance, long camera, boolean cacheAllowed);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int min, int mid, int max, int minValue, int maxValue);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkClear(long instance);

    /**
     * Set by a field initializer, so ndkCreate runs after super() returns and before the
     * constructor body; destroy sets it to 0.
     */
    private long mInstance = ndkCreate();

    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * True only between a setMeshLoader call with a non-null loader and the next clearDataCache;
     * while it is false, onDraw never reaches native code.
     */
    private boolean mHasData = false;

    public NTNvUvRaysRenderer() {
        super();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        // The native object is released after the superclass teardown, and then the field is
        // zeroed.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 見た目をクリアする。
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * キャッシュをクリアする。
     * 次フレームで描画されるものはなくなる。
     */
    public void clearDataCache() {
        mHasData = false;
        // Attaching the empty loader replaces whatever loader was set before, rather than leaving
        // it attached while mHasData is false.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    @Override
    public boolean onDraw(GraphicContext context, NTNvProjectionCamera camera, boolean inView) {
        if (!mHasData) {
            return false;
        }
        // context must be a GlGraphicContext or the cast throws; inView is passed as the native
        // cacheAllowed flag.
        return ndkRender(mInstance, ((GlGraphicContext)context).getNative().getInstance(), camera.getNative(), inView);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored, so the previous loader and mHasData stay as they were.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    public void setColor(int continuousWaveMaxRadius, int continuousWaveMinRadius, int radius, int angle, int speed) {
        // Drawn output is cleared before the colors change; the five ints reach ndkSetColor in the
        // same order, where they are named min, mid, max, minValue and maxValue.
        clearDrawCache();
        ndkSetColor(mInstance, continuousWaveMaxRadius, continuousWaveMinRadius, radius, angle, speed);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }
}
