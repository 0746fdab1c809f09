/*
 * Chooses a marker image by count thresholds: each added image is keyed by a minimum marker count,
 * and a lookup returns the image with the largest threshold not above the count, or the default
 * image when every threshold is above it. For example, with thresholds 10 and 100, a count of 57
 * gets the image for 10, 100 gets the image for 100, and 3 gets the default. No scale setting is
 * offered.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import app.traffic.ScreenPosition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 複数の画像によるグルーピングMarkerのスタイリング。
 */
public class NTGroupingMarkerMultipleImage implements INTGroupingMarkerImage {

    private static final ScreenPosition DEFAULT_GRAVITY = ScreenPosition.CENTER;

    /**
     * Sorts in descending order, so the first threshold not above the count is the largest such
     * threshold.
     */
    private static final Comparator<Integer> COMPARATOR = new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return rhs - lhs;
        }
    };

    private final Context mContext;
    /**
     * Threshold-to-image map; adding the same threshold twice replaces the earlier image.
     */
    private final Map<Integer, NTGroupingMarkerImageData> mMarkerImageMap;
    private final NTGroupingMarkerImageData mDefaultImageData;

    private NTGroupingMarkerMultipleImage() {
        mContext = null;
        mMarkerImageMap = null;
        mDefaultImageData = null;
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param defaultBitmapResId デフォルトの画像リソースID。
     */
    public NTGroupingMarkerMultipleImage(Context context, int defaultBitmapResId) {
        // BitmapFactory returns null when the resource cannot be decoded, so the default image
        // data can hold a null bitmap.
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultBitmapResId), DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param defaultBitmapResId デフォルトの画像リソースID。
     * @param defaultGravity デフォルトの表示位置。
     */
    public NTGroupingMarkerMultipleImage(Context context, int defaultBitmapResId, ScreenPosition defaultGravity) {
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultBitmapResId), defaultGravity);
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param defaultBitmap デフォルトの画像。
     */
    public NTGroupingMarkerMultipleImage(Context context, Bitmap defaultBitmap) {
        this(context, defaultBitmap, DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param defaultBitmap デフォルトの画像。
     * @param defaultGravity デフォルトの表示位置。
     */
    public NTGroupingMarkerMultipleImage(Context context, Bitmap defaultBitmap, ScreenPosition defaultGravity) {
        mContext = context;
        mMarkerImageMap = new HashMap<>();
        mDefaultImageData = new NTGroupingMarkerImageData(defaultBitmap, defaultGravity);
    }

    /**
     * 画像リソースを追加する。
     * @param markerCount 対象Markerの個数。
     * @param bitmap 画像リソース。
     */
    public void addImageBitmap(int markerCount, Bitmap bitmap) {
        addImageBitmap(markerCount, bitmap, DEFAULT_GRAVITY);
    }

    /**
     * 画像リソースを追加する。
     * @param markerCount 対象Markerの個数。
     * @param resId 画像リソースID。
     */
    public void addImageResId(int markerCount, int resId) {
        addImageResId(markerCount, resId, DEFAULT_GRAVITY);
    }

    /**
     * 画像リソースを追加する。
     * @param markerCount 対象Markerの個数。
     * @param bitmap 画像リソース。
     * @param gravity 基準となる表示位置。
     */
    public void addImageBitmap(int markerCount, Bitmap bitmap, ScreenPosition gravity) {
        // Images can be added at any time, since each lookup sorts the current keys afresh.
        mMarkerImageMap.put(markerCount, new NTGroupingMarkerImageData(bitmap, gravity));
    }

    /**
     * 画像リソースを追加する。
     * @param markerCount 対象Markerの個数。
     * @param resId 画像リソースID。
     * @param gravity 基準となる表示位置。
     */
    public void addImageResId(int markerCount, int resId, ScreenPosition gravity) {
        // Decoding uses the stored Context, so the instance must have been built with a non-null
        // one.
        addImageBitmap(markerCount, BitmapFactory.decodeResource(mContext.getResources(), resId), gravity);
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int count) {
        // HashMap keys have no order, so they are copied and sorted on every call. A count equal
        // to a threshold matches it because the test is less-than-or-equal.
        List<Integer> countList = new ArrayList<>(mMarkerImageMap.keySet());
        Collections.sort(countList, COMPARATOR);

        for (int markerCount : countList) {
            if (markerCount <= count) {
                return mMarkerImageMap.get(markerCount);
            }
        }

        return mDefaultImageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        // Always null here, so no count-based scale setting is provided.
        return null;
    }
}
