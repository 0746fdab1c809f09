/*
 * Draws each marker count into the TextView placeholder inside a caller-supplied View, renders
 * that View to a bitmap, and caches the result per count in an LRU cache created with capacity
 * DEFAULT_CACHE_SIZE. Entries the cache reports as leaving are queued rather than freed at once,
 * and their bitmaps are recycled on the next cache miss, just before the new bitmap is rendered. A
 * repeated count returns the same cached instance. For example, the first call with 5 renders "5",
 * and later calls with 5 reuse that image.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import app.traffic.ScreenPosition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cache.OnEntryLeavedListener;
import cache.LruCache;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * カスタムViewによるグルーピングMarkerのスタイリング。
 */
public class NTGroupingMarkerCustomViewImage implements INTGroupingMarkerImage {

    /** キャッシュサイズ。 */
    private static final int DEFAULT_CACHE_SIZE = 100;

    private final View mView;
    private final int mPlaceholderId;
    private final INTGroupingMarkerCountScaleSetting mMarkerScaleSetting;

    private LruCache<Integer, NTGroupingMarkerImageData> mImageDataCache;

    /**
     * Holds image data whose cache entries have left and whose bitmaps have not yet been recycled;
     * it is emptied only inside getMarkerImageData.
     */
    private final List<NTGroupingMarkerImageData> mDisposeMarkerImageList = new LinkedList<>();

    private NTGroupingMarkerCustomViewImage() {
        mView = null;
        mPlaceholderId = -1;
        mMarkerScaleSetting = null;
    }

    /**
     * コンストラクタ。
     * @param view カスタムView。
     * @param placeholderId countを表示するプレースホルダ。
     * @param markerScaleSetting マーカーのスケール。
     */
    public NTGroupingMarkerCustomViewImage(View view, int placeholderId, INTGroupingMarkerCountScaleSetting markerScaleSetting) {
        mView = view;
        mPlaceholderId = placeholderId;
        mMarkerScaleSetting = markerScaleSetting;
        mImageDataCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        // The listener only queues the value. A bitmap evicted by the put on a miss therefore
        // stays usable until the following miss.
        mImageDataCache.setListener(new OnEntryLeavedListener<Integer, NTGroupingMarkerImageData>() {
            @Override
            public void onLeavedEntry(Map.Entry<Integer, NTGroupingMarkerImageData> entry) {
                mDisposeMarkerImageList.add(entry.getValue());
            }
        });
    }

    /**
     * Returns null when no view or placeholder was given, or when the measured size is zero; that
     * null bitmap is still cached. The placeholder must be a TextView.
     */
    private Bitmap createBitmap(int count) {
        Bitmap bitmap = null;
        if (mView != null && mPlaceholderId != -1) {
            TextView countView = (TextView) mView.findViewById(mPlaceholderId);
            countView.setText(Integer.toString(count));

            FrameLayout parent = new FrameLayout(mView.getContext());
            // The View is wrapped in a fresh FrameLayout for measure, layout and draw, so it must
            // have no parent when passed in.
            parent.addView(mView);

            parent.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (parent.getMeasuredWidth() > 0 && parent.getMeasuredHeight() > 0) {
                bitmap = Bitmap.createBitmap(parent.getMeasuredWidth(), parent.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
                parent.draw(canvas);
            }

            // Detaching here lets the same View be added to a new parent on the next call; Android
            // rejects adding a child that already has a parent.
            parent.removeView(mView);
        }
        return bitmap;
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int count) {
        NTGroupingMarkerImageData markerImageData;
        if (mImageDataCache.containsKey(count)) {
            markerImageData = mImageDataCache.get(count);
        } else {
            // Bitmaps are recycled before rendering, so no queued bitmap may be in use by a caller
            // after its entry left the cache; null bitmaps are skipped.
            if (!mDisposeMarkerImageList.isEmpty()) {
                for (NTGroupingMarkerImageData data : mDisposeMarkerImageList) {
                    Bitmap bitmap = data.getMarkerBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                mDisposeMarkerImageList.clear();
            }
            markerImageData = new NTGroupingMarkerImageData(createBitmap(count), ScreenPosition.CENTER);
            mImageDataCache.put(count, markerImageData);
        }
        return markerImageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        return mMarkerScaleSetting;
    }
}
