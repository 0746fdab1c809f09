/*
 * Drives a native wind arrow renderer through a long handle created when the object is built. The
 * data flow is the same as in the other grid renderers: setMeshLoader attaches a loader and sets
 * mHasData, clearDataCache swaps in an empty loader and clears the flag, and onDraw renders only
 * while the flag is set. The renderer also answers a per-location direction query for a given
 * zoom. It takes per-level textures plus several texture size, scale and cull settings, and it
 * forwards each of them directly to the native object.
 */
package com.sysazo.components.map3.render.ndk.gl.windblow;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;
import app.render.gl.Texture;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvWindArrowRenderer extends NTNvGridRenderer {

    /**
     * Capacity given to the placeholder loader that is attached when data is cleared.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    static {
        // Both libraries are loaded at class initialization, before any native method here is
        // called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long glGraphicsInstance, long camera, boolean cacheAllowed);

    private native boolean ndkSetLoader(long instance, long loader);

    private native int ndkGetGridDirectionNumber(long instance, int latitudeMillSec, int longitudeMillSec, int zoomlevel, boolean positive);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetTextureDrawSize(long instance, float widthPixel, float hightPixel);

    private native boolean ndkSetTextureScale(long instance, float smallNumberConditionZoom,
            float subSmallZoom);

    private native boolean ndkSetTextureCullStrength(long instance, float strength);

    private native boolean ndkOnLoad(long instance);

    private native boolean ndkSetTexture(long instance, int level, long textureInstance);

    /**
     * Set by a field initializer after super() returns; destroy zeroes it after releasing the
     * native object.
     */
    private long mInstance = ndkCreate();

    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * Gates onDraw: it becomes true only through setMeshLoader with a non-null loader and false
     * again through clearDataCache.
     */
    private boolean mHasData = false;

    public NTNvWindArrowRenderer() {
        super();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        // The superclass is torn down first, then this native object, then the placeholder loader.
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
        // The empty loader replaces any loader set earlier, and then the drawn output is cleared
        // as well.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    @Override
    public boolean onDraw(GraphicContext context, NTNvProjectionCamera camera, boolean inView) {
        if (!mHasData) {
            return false;
        }
        // context must be a GlGraphicContext or the cast throws; camera and context are passed as
        // native handles, and inView becomes cacheAllowed.
        return ndkRender(mInstance, ((GlGraphicContext)context).getNative().getInstance(), camera.getNative(), inView);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader changes nothing: the old loader and mHasData are kept.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    public int getGridDirectionNumber(NTGeoLocation location, int zoomLevel, boolean needAlignment) {
        // The location goes in as latitude and longitude in milliseconds; needAlignment is passed
        // as the native positive flag, and the native int result is returned unchanged.
        return ndkGetGridDirectionNumber(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(),
                zoomLevel, needAlignment);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setTextureDrawSize(float widthPixel, float hightPixel) {
        // Width and height are passed through in pixels without any checks.
        ndkSetTextureDrawSize(mInstance, widthPixel, hightPixel);
    }

    public void setTextureScale(float smallNumberConditionZoom, float subSmallZoom) {
        // Both zoom factors are forwarded in order with no conversion.
        ndkSetTextureScale(mInstance, smallNumberConditionZoom, subSmallZoom);
    }

    public void setTextureCullStrength(float strength) {
        ndkSetTextureCullStrength(mInstance, strength);
    }

    public void onUnload() {
        // Forwards to ndkOnLoad with this renderer's handle.
        ndkOnLoad(mInstance);
    }

    public void setTexture(int level, Texture texture) {
        // A null texture is sent as handle 0 for that level; otherwise the texture's native
        // instance handle is sent.
        if (texture == null) {
            ndkSetTexture(mInstance, level, 0);
        } else {
            ndkSetTexture(mInstance, level, texture.getNative().getInstance());
        }
    }
}
