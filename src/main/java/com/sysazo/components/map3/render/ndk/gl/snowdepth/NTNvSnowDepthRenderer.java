package com.sysazo.components.map3.render.ndk.gl.snowdepth;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.grid.NTNvGridRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 積雪深のメッシュを描画するNDKクラス
 */
public class NTNvSnowDepthRenderer extends NTNvGridRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * ネイティブインスタンス. destroy() の後は 0.
     */
    private long mInstance;

    /**
     * clearDataCache() で差し替える空のローダー
     */
    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * データを持っているかどうか
     */
    private boolean mHasData;

    public NTNvSnowDepthRenderer() {
        super();
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * 解像度の変更
     */
    public void setDensity(final float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * メッシュローダーの設定. null は無視します.
     */
    public void setMeshLoader(final INTNvMeshLoader loader) {
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * データのキャッシュ全消し. 次に setMeshLoader() されるまで何も描画しません.
     */
    public void clearDataCache() {
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュの全消し
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    @Override
    public boolean onDraw(final GraphicContext graphicContext,
                          final NTNvProjectionCamera camera,
                          final boolean isDraped) {
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative(), isDraped);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        ndkDestroy(mInstance);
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
}
