package com.sysazo.components.map3.render.ndk;

/**
 * 描画先キャンバス。ネイティブ側のキャンバスインスタンスを保持します。
 */
public class NTNvCanvas {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    protected long mInstance = 0;

    public NTNvCanvas() {
        mInstance = ndkCreate();
    }

    public long getNative() {
        return mInstance;
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native long ndkCreate();

    private native void ndkDestroy(long instance);
}
