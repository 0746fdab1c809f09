package com.sysazo.components.map3.render.ndk.gl.administrative;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

/**
 * 行政界ポリゴンを描画するNDKクラス. 塗り(ポリゴン)と境界線の2つのデータソースを描き、
 * 塗りの内側をステンシルに残します(範囲外の塗りつぶしはその外側にだけかかります).
 */
public class NTNvGLAdministrativePolygonRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    public NTNvGLAdministrativePolygonRenderer() {
        mInstance = ndkCreate();
    }

    /**
     * 描画するデータソースの設定
     *
     * @param polygonSource 塗りのレンダラブル
     * @param lineSource    境界線のレンダラブル
     */
    public synchronized void setDataSource(NativeIDataSource polygonSource, NativeIDataSource lineSource) {
        ndkSetDataSource(mInstance, polygonSource.getInstance(), lineSource.getInstance());
    }

    /**
     * 描画します.
     */
    public synchronized boolean draw(NativeGL3Context context, NTNvProjectionCamera camera) {
        return ndkDraw(mInstance, context.getInstance(), camera.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetDataSource(long instance, long polygonSource, long lineSource);

    private native boolean ndkDraw(long instance, long context, long camera);
}
