/*
 * Renders frozen-road grid data through a native renderer held in mInstance, following the same
 * pattern as the crowd renderer. A data loader attached through setMeshLoader sets mHasData, which
 * onDraw needs before it calls native render. clearDataCache swaps in an owned empty heap loader,
 * drops the flag and clears drawn output. destroy frees the parent, the native renderer and that
 * empty loader in that order.
 */
package com.sysazo.components.map3.render.ndk.gl.gridfrozenroad;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvGridFrozenRoadRenderer extends NTNvGridRenderer {
    /**
     * Capacity of the placeholder loader attached by clearDataCache.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * onDraw returns false while this is false; it becomes true only through setMeshLoader with a
     * non-null loader.
     */
    private boolean mHasData;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGridFrozenRoadRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    public void clearDataCache() {
        // The flag is cleared before the empty loader replaces the data loader, and the draw cache
        // is cleared last.
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    @Override
    public synchronized void destroy() {
        // After this, mInstance is 0 and the empty loader is destroyed, so the object must not be
        // used again.
        super.destroy();
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    @Override
    public boolean onDraw(GraphicContext graphicContext, NTNvProjectionCamera camera, boolean offset) {
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative(), offset);
    }

    public void setColor(int colorType, int red, int green, int blue, int alpha) {
        // Drawn output is cleared first, so nothing drawn with the old colour for this colorType
        // remains.
        clearDrawCache();
        ndkSetColor(mInstance, colorType, red, green, blue, alpha);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader meshLoader) {
        // A null loader is ignored, leaving mHasData and the current loader unchanged.
        if (meshLoader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int colorType, int red, int green, int blue, int alpha);

    private native boolean ndkRender(long instance, long context, long camera, boolean offset);

    private native boolean ndkClear(long instance);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetDensity(long instance, float density);
}
