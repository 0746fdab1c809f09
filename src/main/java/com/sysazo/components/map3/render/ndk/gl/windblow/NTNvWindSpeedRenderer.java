/*
 * Drives a native wind speed renderer through a long handle created when the object is built. Data
 * arrives through setMeshLoader, which sets mHasData. clearDataCache attaches an empty loader and
 * clears the flag, so onDraw returns false until new data arrives. Colors for minimum, middle and
 * maximum speed are set together with their speed thresholds, and a per-location speed level can
 * be queried for a zoom level.
 */
package com.sysazo.components.map3.render.ndk.gl.windblow;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvWindSpeedRenderer extends NTNvGridRenderer {

    /**
     * Capacity of the placeholder loader used when data is cleared.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long glGraphicsInstance, long camera, boolean cacheAllowed);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int gridRed, int gridGreen, int gridBlue, int minZoom, int middleZoom);

    private native int ndkGetGridSpeedLevel(long instance, int latitudeMillSec, int longitudeMillSec, int zoomlevel, boolean positive);
    
    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkClear(long instance);

    /**
     * Created by the field initializer after super() returns; it stays 0 after destroy.
     */
    private long mInstance = ndkCreate();

    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * Becomes true only through setMeshLoader with a non-null loader; onDraw checks it before any
     * native call.
     */
    private boolean mHasData = false;

    public NTNvWindSpeedRenderer() {
        super();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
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
        // Swapping in the empty loader replaces any earlier one before the drawn output is
        // cleared.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    @Override
    public boolean onDraw(GraphicContext context, NTNvProjectionCamera camera, boolean inView) {
        if (!mHasData) {
            return false;
        }
        // context must be a GlGraphicContext for the cast; inView is passed as cacheAllowed.
        return ndkRender(mInstance, ((GlGraphicContext)context).getNative().getInstance(), camera.getNative(), inView);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        // Null is ignored, so the previous loader stays active.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    public void setColor(int minSpeedColorInt, int middleColorInt, int maxSpeedColorInt,
            int colorConditionMinSpeed, int colorConditionMiddleSpeed) {
        // Drawn output is cleared before the colors change; the three color ints and two speed
        // thresholds go to ndkSetColor in this order.
        clearDrawCache();
        ndkSetColor(mInstance, minSpeedColorInt, middleColorInt, maxSpeedColorInt, colorConditionMinSpeed,
                colorConditionMiddleSpeed);
    }

    public int getGridSpeedLevel(NTGeoLocation location, int zoomLevel, boolean needAlignment) {
        // The location is passed as millisecond latitude and longitude; needAlignment becomes the
        // native positive flag.
        return ndkGetGridSpeedLevel(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(),
                zoomLevel, needAlignment);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }
}
