package com.sysazo.components.map3.render.ndk.gl.polygon;

/**
 * 行政界ポリゴンの形状データ。ネイティブ側のインスタンスを保持します。
 */
public class NTNvAdministrativePolygonsData {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    public NTNvAdministrativePolygonsData(long nativeInstance) {
        mInstance = nativeInstance;
    }

    public synchronized long getNative() {
        return mInstance;
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native void ndkDestroy(long instance);
}
