/*
 * Wraps a native grid-weather renderer through a handle that the constructor creates and every
 * native call receives. setMeshLoader hands a loader's native pointer to the renderer and sets
 * mHasData, and onDraw renders only while that flag is set. clearDataCache swaps in a one-entry
 * empty loader and clears the draw cache, so the previous data stops being shown. destroy tears
 * down the base class, then the native instance, and then the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.gridweather;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 格子状の天気を描画するNDKクラス
 */
public class NTNvGridWeatherRenderer extends NTNvGridRenderer {

    /**
     * ライブラリ読み込み
     */
    static {
        // The native methods declared below can only be bound once both libraries are loaded, and
        // this happens when the class is first initialized.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    /**
     * 表示状態を解除するための空のデータ
     */
    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * データを持っているかどうか
     */
    private boolean mHasData;

    /**
     * キャッシュ容量の既定値
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * コンストラクタ
     */
    public NTNvGridWeatherRenderer() {
        super();
        // This handle is passed to every native call and is set back to 0 by destroy.
        mInstance = ndkCreate();
        // One empty loader is kept for the renderer's whole life, so that clearDataCache can reuse
        // it and destroy can release it.
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        // onDraw returns false until a non-null loader is set.
        mHasData = false;
    }

    /**
     * データのキャッシュ全消し
     */
    public void clearDataCache() {
        // The flag is cleared first, so onDraw stops rendering regardless of what the native calls
        // below do.
        mHasData = false;
        // Pointing the native renderer at the empty loader detaches it from whatever data the
        // previous loader supplied.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        // Draw data that was already built is dropped as well, not only the source data.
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
     * カラーの変更
     *
     * @param background  背景色
     * @param foreground0 前景色0
     * @param foreground1 前景色1
     * @param foreground2 前景色2
     * @param isTransparent 透明であるかどうか
     */
    public void setColor(
            final int background,
            final int foreground0,
            final int foreground1,
            final int foreground2,
            final int isTransparent) {
        // The draw cache is dropped before the new colors are set, so nothing drawn with the old
        // colors stays cached.
        clearDrawCache();
        // isTransparent is passed through as an int, not as a boolean.
        ndkSetColor(mInstance, background, foreground0, foreground1, foreground2, isTransparent);
    }

    /**
     * 描画キャッシュの全消し
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * メッシュローダーの設定
     *
     * @param loader データローダー
     */
    public void setMeshLoader(final INTNvMeshLoader loader) {
        // A null loader is ignored, and both the current loader and mHasData stay as they were, so
        // use clearDataCache to remove data.
        if (loader == null) {
            return;
        }
        // Any non-null loader enables drawing, whether or not it holds any meshes.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    @Override
    public boolean onDraw(final GraphicContext graphicContext,
                          final NTNvProjectionCamera camera,
                          final boolean isDraped) {
        // With no loader set, nothing reaches the native side and the frame reports false.
        if (!mHasData) {
            return false;
        }
        // graphicContext must be a GlGraphicContext, because any other implementation throws
        // ClassCastException at this cast; the native result is returned as is.
        return ndkRender(mInstance, ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative(), isDraped);
    }

    @Override
    public synchronized void destroy() {
        // The base class is torn down first, then this class's own native instance.
        super.destroy();
        ndkDestroy(mInstance);
        // After this, any later call passes a zero handle.
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(final long instance);

    private native boolean ndkSetDensity(final long instance, final float density);

    private native boolean ndkClear(final long instance);

    private native boolean ndkSetLoader(final long instance, final long loader);

    private native boolean ndkRender(final long instance,
                                     final long graphicContext,
                                     final long camera,
                                     final boolean isDraped);

    private native boolean ndkSetColor(final long instance,
                                       final int background,
                                       final int foreground0,
                                       final int foreground1,
                                       final int foreground2,
                                       final int isTransparent);
}
