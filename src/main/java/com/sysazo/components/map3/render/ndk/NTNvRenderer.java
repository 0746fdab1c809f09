package com.sysazo.components.map3.render.ndk;

/**
 * レンダラ。描画に使うカメラとネイティブ側のレンダラインスタンスを保持します。
 */
public class NTNvRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;
    private final NTNvProjectionCamera mCamera = new NTNvProjectionCamera();

    public NTNvRenderer() {
        mInstance = ndkCreate(mCamera.getNative());
    }

    public long getNative() {
        return mInstance;
    }

    public NTNvProjectionCamera getCamera() {
        return mCamera;
    }

    private native long ndkCreate(long camera);
}
