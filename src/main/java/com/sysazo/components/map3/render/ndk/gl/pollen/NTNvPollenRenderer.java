/*
 * Wraps a native pollen renderer with the same loader life cycle as the grid renderers.
 * setMeshLoader accepts only a heap mesh loader and sets mHasData, onDraw renders only while that
 * flag is set, and clearDataCache swaps in a one-entry empty loader and drops the draw cache.
 * setBaseDatum converts an NTDatum into the native datum type. switch3D changes between 2D and 3D
 * drawing and clears the draw cache only when the mode actually changes.
 */
package com.sysazo.components.map3.render.ndk.gl.pollen;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 花粉状の天気を描画するNDKクラス
 */
public class NTNvPollenRenderer extends NTNvGridRenderer {

    /** ライブラリ読み込み */
    static {
        // Both libraries must be loaded before the native methods can be bound.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /** キャッシュ容量の既定値 */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** ネイティブインスタンス */
    private long mInstance;

    /** 表示状態を解除するための空のデータ */
    private NTNvHeapMeshLoader mEmptyLoader;

    private NTNvHeapMeshLoader mLoader;

    /** データを持っているかどうか */
    private boolean mHasData;

    /**
     * コンストラクタ
     */
    public NTNvPollenRenderer() {
        super();
        mInstance = ndkCreate();
        // The empty loader holds one entry and stays until destroy releases it.
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        // onDraw returns false until a non-null loader is set.
        mHasData = false;
    }

    /**
     * データのキャッシュ全消し
     */
    public void clearDataCache() {
        // The flag drops first, so drawing stops whatever the native calls below do.
        mHasData = false;
        // The empty loader replaces the current one on the native side, which detaches the old
        // data.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 解像度の変更
     *
     * @param density 解像度
     */
    public void setDensity(final float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 描画キャッシュの全消し
     */
    public void clearDrawCache() {
        // Drops built draw data only; the loader stays attached.
        ndkClear(mInstance);
    }

    /**
     * メッシュローダーの設定
     *
     * @param loader データローダー
     */
    public void setMeshLoader(final NTNvHeapMeshLoader loader) {
        // A null loader is ignored, and the previous loader and flag are kept.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    @Override
    public boolean onDraw(final GraphicContext graphicContext,
                          final NTNvProjectionCamera camera,
                          final boolean isDraped) {
        if (!mHasData) {
            return false;
        }
        // graphicContext must be a GlGraphicContext, otherwise the cast throws ClassCastException.
        return ndkRender(mInstance, ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative(), isDraped);
    }

    public void setBaseDatum(NTDatum datum) {
        // NTNvDatumUtil maps the datum to the native datum type before it is passed on.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    @Override
    public synchronized void destroy() {
        // The base class is torn down first, then the native instance, and the empty loader last.
        super.destroy();
        ndkDestroy(mInstance);
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    public void switch3D(boolean switch3D) {
        // The current mode is read from the native side. For example, if is3D() is false,
        // switch3D(true) clears the cache and switches, while a second switch3D(true) does nothing
        // and keeps the cache.
        if (switch3D != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, switch3D);
        }
    }

    public boolean is3D() {
        // The mode is not cached in Java, so every call asks the native instance.
        return ndkIs3D(mInstance);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(final long instance);

    private native boolean ndkSetDensity(final long instance, final float density);

    private native boolean ndkClear(final long instance);

    private native boolean ndkSetLoader(final long instance, final long loader);

    private native boolean ndkRender(final long instance,
                                     final long graphicContext,
                                     final long camera,
                                     final boolean draped);

    private native boolean ndkSwitch3D(final long instance, final boolean enable3D);

    private native boolean ndkIs3D(final long instance);
}
