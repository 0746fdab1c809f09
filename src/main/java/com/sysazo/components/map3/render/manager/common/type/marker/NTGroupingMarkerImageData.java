/*
 * Pairs a marker bitmap, which may be null, with the ScreenPosition used as its gravity; neither
 * field is reassigned after construction.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import app.traffic.ScreenPosition;

import android.graphics.Bitmap;

/**
 * グルーピングMarkerにセットするスタイル情報を保持するクラス。
 */
public class NTGroupingMarkerImageData {

    private Bitmap mMarkerBitmap;
    private ScreenPosition mGravity;

    public NTGroupingMarkerImageData(Bitmap marker, ScreenPosition gravity) {
        mMarkerBitmap = marker;
        mGravity = gravity;
    }

    public ScreenPosition getGravity() {
        return mGravity;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }
}
