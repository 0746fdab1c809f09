package com.sysazo.components.map3.render.ndk.palette;

/**
 * 線のペイント。内側の線と外側の線(縁取り)の色と幅を持ちます。
 */
public class NTNvPalettePolylinePaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private final long mInstance;

    public NTNvPalettePolylinePaint(long nativePaint) {
        mInstance = nativePaint;
    }

    public long getNative() {
        return mInstance;
    }

    public boolean hasInPaint() {
        return ndkHasInPaint(mInstance);
    }

    public boolean hasOutPaint() {
        return ndkHasOutPaint(mInstance);
    }

    public int getInColor() {
        return ndkGetInColor(mInstance);
    }

    public int getInWidth() {
        return ndkGetInWidth(mInstance);
    }

    public int getOutColor() {
        return ndkGetOutColor(mInstance);
    }

    public int getOutWidth() {
        return ndkGetOutWidth(mInstance);
    }

    private native boolean ndkHasInPaint(long instance);

    private native boolean ndkHasOutPaint(long instance);

    private native int ndkGetInColor(long instance);

    private native int ndkGetInWidth(long instance);

    private native int ndkGetOutColor(long instance);

    private native int ndkGetOutWidth(long instance);
}
