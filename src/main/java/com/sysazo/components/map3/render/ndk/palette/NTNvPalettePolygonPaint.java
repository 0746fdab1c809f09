package com.sysazo.components.map3.render.ndk.palette;

/**
 * 面のペイント。塗りの色と縁の色・幅を持ちます。
 */
public class NTNvPalettePolygonPaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvPalettePolygonPaint() {
        mInstance = ndkCreate();
    }

    public NTNvPalettePolygonPaint(long nativePaint) {
        mInstance = nativePaint;
    }

    public long getNative() {
        return mInstance;
    }

    public void setPolygonColor(int color) {
        ndkSetPolygonColor(mInstance, color);
    }

    public void setPolygonEdge(int edgeColor, float edgeWidth) {
        ndkSetPolygonEdge(mInstance, edgeColor, edgeWidth);
    }

    private native long ndkCreate();

    private native void ndkSetPolygonColor(long instance, int color);

    private native void ndkSetPolygonEdge(long instance, int edgeColor, float edgeWidth);
}
