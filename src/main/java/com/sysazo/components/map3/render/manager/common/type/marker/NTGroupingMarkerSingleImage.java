package com.sysazo.components.map3.render.manager.common.type.marker;

import app.traffic.ScreenPosition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 単一の画像によるグルーピングMarkerのスタイリング。
 */
public class NTGroupingMarkerSingleImage implements INTGroupingMarkerImage {

    private final Context mContext;
    private final NTGroupingMarkerImageData mImageData;

    private NTGroupingMarkerSingleImage() {
        mContext = null;
        mImageData = null;
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param bitmapResId 画像リソースID。
     */
    public NTGroupingMarkerSingleImage(Context context, int bitmapResId) {
        // The resource is decoded at construction and gets CENTER gravity through the constructor
        // chain.
        this(context, BitmapFactory.decodeResource(context.getResources(), bitmapResId));
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param imageData 画像。
     */
    public NTGroupingMarkerSingleImage(Context context, Bitmap imageData) {
        this(context, imageData, ScreenPosition.CENTER);
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param bitmapResId 画像リソースID。
     * @param gravity 表示位置。
     */
    public NTGroupingMarkerSingleImage(Context context, int bitmapResId, ScreenPosition gravity) {
        this(context, BitmapFactory.decodeResource(context.getResources(), bitmapResId), gravity);
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param imageData 画像。
     * @param gravity 表示位置。
     */
    public NTGroupingMarkerSingleImage(Context context, Bitmap imageData, ScreenPosition gravity) {
        mContext = context;
        mImageData = new NTGroupingMarkerImageData(imageData, gravity);
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int count) {
        // The same image is returned for every count.
        return mImageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        // This style has no scale setting, so this always returns null.
        return null;
    }
}
