package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;

/**
 * 同じ大きさの画像を格子状に連結した画像。
 */
public class NTNvConcatImage {

    private final Bitmap mBitmap;
    private final int mXNum;
    private final int mYNum;
    private final int mOneWidth;
    private final int mOneHeight;

    public NTNvConcatImage(Bitmap bitmap, int xNum, int yNum, int oneWidth, int oneHeight) {
        mBitmap = bitmap;
        mXNum = xNum;
        mYNum = yNum;
        mOneWidth = oneWidth;
        mOneHeight = oneHeight;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getXNum() {
        return mXNum;
    }

    public int getYNum() {
        return mYNum;
    }

    public int getOneWidth() {
        return mOneWidth;
    }

    public int getOneHeight() {
        return mOneHeight;
    }
}
