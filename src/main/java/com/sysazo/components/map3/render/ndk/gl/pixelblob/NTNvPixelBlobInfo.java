package com.sysazo.components.map3.render.ndk.gl.pixelblob;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sysazo.components.common.graphics.NTPoint;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 格子データを画素に詰めた画像(ピクセルブロブ)。データの範囲、分割数、データ種別を持ちます。
 * ネイティブ側のインスタンスを保持します。
 */
public class NTNvPixelBlobInfo {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    /**
     * @param nativeInstance ピクセルブロブのビルダーが作ったネイティブインスタンス
     */
    public NTNvPixelBlobInfo(long nativeInstance) {
        mInstance = nativeInstance;
    }

    /**
     * 画素の並びをビットマップにします. 作れない場合はnullです.
     */
    public Bitmap pixelBlobToBitmap() {
        int width = ndkGetWidth(mInstance);
        int height = ndkGetHeight(mInstance);
        int[] pixels = ndkGetPixels(mInstance);
        if (width <= 0 || height <= 0 || pixels == null || pixels.length < width * height) {
            return null;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public NTGeoLocation getMinLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetMinLocation(mInstance, location);
        return location;
    }

    public NTGeoLocation getMaxLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetMaxLocation(mInstance, location);
        return location;
    }

    /** データの縦横の分割数 */
    public NTPoint getDataSplit() {
        NTPoint split = new NTPoint();
        ndkGetDataSplit(mInstance, split);
        return split;
    }

    /** 画像の縦横の分割数 */
    public NTPoint getTextureSplit() {
        NTPoint split = new NTPoint();
        ndkGetTextureSplit(mInstance, split);
        return split;
    }

    public int getDataType() {
        return ndkGetDataType(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native int ndkGetWidth(long instance);

    private native int ndkGetHeight(long instance);

    private native int[] ndkGetPixels(long instance);

    private native boolean ndkGetMinLocation(long instance, Point result);

    private native boolean ndkGetMaxLocation(long instance, Point result);

    private native boolean ndkGetDataSplit(long instance, Point result);

    private native boolean ndkGetTextureSplit(long instance, Point result);

    private native int ndkGetDataType(long instance);

    private native void ndkDestroy(long instance);
}
