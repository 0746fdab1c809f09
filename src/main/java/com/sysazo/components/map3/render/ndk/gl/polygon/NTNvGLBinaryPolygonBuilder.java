package com.sysazo.components.map3.render.ndk.gl.polygon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

/**
 * 行政界ポリゴンのバイナリから形状データを作ります。
 */
public class NTNvGLBinaryPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    public NTNvGLBinaryPolygonBuilder() {
        mInstance = ndkCreate();
    }

    public void setBinary(byte[] binary) {
        ndkSetBinary(mInstance, binary);
    }

    /**
     * バイナリが表すポリゴンを囲む矩形を取得します.
     */
    public NTGeoRect getBoundingRect() {
        NTGeoLocation min = new NTGeoLocation();
        NTGeoLocation max = new NTGeoLocation();
        ndkGetBoundingRect(mInstance, min, max);
        return new NTGeoRect(min, max);
    }

    /**
     * 形状データを作ります. 作れなかった場合はnullです. 作成後にこのビルダーは使えません.
     */
    public NTNvAdministrativePolygonsData buildData() {
        long data = ndkBuild(mInstance);
        ndkDestroy(mInstance);
        mInstance = 0;
        return data != 0 ? new NTNvAdministrativePolygonsData(data) : null;
    }

    private native long ndkCreate();

    private native boolean ndkSetBinary(long instance, byte[] binary);

    private native boolean ndkGetBoundingRect(long instance, Point min, Point max);

    private native long ndkBuild(long instance);

    private native void ndkDestroy(long instance);
}
