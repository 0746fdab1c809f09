package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.Map;

/**
 * パレット。ネイティブ側でパレットのバイナリを解釈し、種別コードごとのペイントを提供します。
 * アイコン・マークの連結画像とテクスチャはJava側で保持します。
 */
public class NTNvPalette implements INTNvPalette {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;
    private final NTNvConcatImage mSymbolImage;
    private final NTNvConcatImage mMarkImage;
    private final Map<String, Bitmap> mTextureMap;

    /**
     * @param dpi 画面密度
     * @param paletteBuffer パレットのバイナリ
     */
    public NTNvPalette(float dpi, byte[] paletteBuffer, NTNvConcatImage symbolImage, NTNvConcatImage markImage,
                Map<String, Bitmap> textureMap) {
        mInstance = ndkCreate();
        ndkLoadFromBuffer(mInstance, dpi, paletteBuffer);
        mSymbolImage = symbolImage;
        mMarkImage = markImage;
        mTextureMap = textureMap;
    }

    /**
     * 連結画像の格子(横の数, 縦の数, 1つの幅, 1つの高さ)を取得します. 連結画像が無い場合はnullです.
     * @param isMark マークの連結画像の場合はtrue、アイコンの場合はfalse
     */
    public static int[] getConcatImageGrid(float dpi, byte[] paletteBuffer, boolean isMark) {
        return ndkGetConcatImageGrid(dpi, paletteBuffer, isMark);
    }

    /**
     * ネイティブ側のパレットのキャッシュを削除します.
     */
    public static void deleteCache(String cacheDirectory) {
        ndkDeleteCache(cacheDirectory);
    }

    @Override
    public NTNvConcatImage getMarkImage() {
        return mMarkImage;
    }

    @Override
    public NTNvConcatImage getSymbolImage() {
        return mSymbolImage;
    }

    @Override
    public NTNvPaletteMarkPaint getMarkPaint(long ntjCode) {
        return new NTNvPaletteMarkPaint(ndkGetMarkPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long ntjCode) {
        return new NTNvPaletteIconPaint(ndkGetIconPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode), fontSize, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface, float maxWidth) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode), fontSize, typeface, maxWidth);
    }

    @Override
    public NTNvPalettePolylinePaint getPolylinePaint(long ntjCode) {
        return new NTNvPalettePolylinePaint(ndkGetPolylinePaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteMatPaint getMatPaint(long ntjCode) {
        return new NTNvPaletteMatPaint(ndkGetMatPaint(mInstance, ntjCode));
    }

    @Override
    public Map<String, Bitmap> getTextureMap() {
        return mTextureMap;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public long[] getNtjCodeList(String fileName) {
        return ndkGetNtjCodeList(mInstance, fileName);
    }

    @Override
    public String getSerial() {
        return Integer.toString(ndkGetSerialNo(mInstance));
    }

    @Override
    public int getLayer() {
        return ndkGetLayer(mInstance);
    }

    @Override
    public int getMode() {
        return ndkGetMode(mInstance);
    }

    @Override
    public void setMode(int mode) {
        ndkSetMode(mInstance, mode);
    }

    @Override
    public boolean updateLayer(int siteId, float alphaRatio) {
        return ndkUpdateLayer(mInstance, siteId, alphaRatio);
    }

    @Override
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
        for (Bitmap bitmap : mTextureMap.values()) {
            bitmap.recycle();
        }
        mTextureMap.clear();
    }

    private native long ndkCreate();

    private native boolean ndkLoadFromBuffer(long nativeInstance, float dpi, byte[] paletteBuffer);

    private static native int[] ndkGetConcatImageGrid(float dpi, byte[] paletteBuffer, boolean isMark);

    private static native void ndkDeleteCache(String cacheDirectory);

    private native long ndkGetMarkPaint(long nativeInstance, long ntjCode);

    private native long ndkGetIconPaint(long nativeInstance, long ntjCode);

    private native long ndkGetAnnotationPaint(long nativeInstance, long ntjCode);

    private native long ndkGetPolylinePaint(long nativeInstance, long ntjCode);

    private native long ndkGetMatPaint(long nativeInstance, long ntjCode);

    private native long[] ndkGetNtjCodeList(long nativeInstance, String fileName);

    private native int ndkGetSerialNo(long nativeInstance);

    private native int ndkGetLayer(long nativeInstance);

    private native int ndkGetMode(long nativeInstance);

    private native boolean ndkSetMode(long nativeInstance, int mode);

    private native boolean ndkUpdateLayer(long nativeInstance, int siteId, float alphaRatio);

    private native boolean ndkDestroy(long nativeInstance);
}
