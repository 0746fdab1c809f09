package com.sysazo.components.map3.render.manager.maptile.tool;

import android.graphics.Bitmap;

import app.location.DatumHolder;
import app.location.TileCoord;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * 読み込み済みのメッシュデータからタイル画像を描画します。描画はネイティブ側で行います。
 */
public class NTMapTileRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 描画に使うパレットを提供するリスナー.
     */
    public interface NTMapTileRendererListener {
        INTNvPalette getPalette(NTMapRegion region);
    }

    private final int mSizePixel;
    private long mInstance = 0;
    private NTMapTileRendererListener mListener;

    /**
     * @param sizePixel タイル画像の一辺のピクセル数
     */
    public NTMapTileRenderer(int sizePixel) {
        mSizePixel = sizePixel;
        mInstance = ndkCreate(sizePixel);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void setListener(NTMapTileRendererListener listener) {
        mListener = listener;
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader loader) {
        ndkSetMeshLoader(mInstance, loader.getNative());
    }

    public synchronized void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public synchronized void setDrawZeroWidthLine(boolean drawZeroWidthLine) {
        ndkSetDrawZeroWidthLine(mInstance, drawZeroWidthLine);
    }

    public synchronized void setAdjustableDashIntervals(float[] adjustableDashIntervals) {
        ndkSetAdjustableDashIntervals(mInstance, adjustableDashIntervals);
    }

    public synchronized void clearCache() {
        ndkClearCache(mInstance);
    }

    /**
     * タイル画像を作成します. パレットが無い場合や描画できなかった場合はnullです.
     * @param tile タイル
     * @param scale メッシュのスケール
     * @param datumSettings 測地系
     */
    public synchronized Bitmap createTileBitmap(TileCoord tile, int scale, DatumHolder datumSettings) {
        if (mListener == null) {
            return null;
        }
        INTNvPalette palette = mListener.getPalette(NTMapRegion.DEFAULT);
        if (palette == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mSizePixel, mSizePixel, Bitmap.Config.ARGB_8888);
        if (!ndkDrawTile(mInstance, tile.x, tile.y, tile.zoom, scale,
                NTNvDatumUtil.getNvDatumType(datumSettings.datum), palette.getNative(), bitmap)) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    private native long ndkCreate(int sizePixel);

    private native void ndkDestroy(long instance);

    private native void ndkSetMeshLoader(long instance, long loader);

    private native void ndkSetDensity(long instance, float density);

    private native void ndkSetDrawZeroWidthLine(long instance, boolean drawZeroWidthLine);

    private native void ndkSetAdjustableDashIntervals(long instance, float[] adjustableDashIntervals);

    private native void ndkClearCache(long instance);

    private native boolean ndkDrawTile(long instance, int x, int y, int zoom, int scale, int datum, long palette, Bitmap bitmap);
}
