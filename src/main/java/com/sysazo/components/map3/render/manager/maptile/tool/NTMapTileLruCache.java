package com.sysazo.components.map3.render.manager.maptile.tool;

import app.location.TileCoord;

import cache.OnEntryLeavedListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * タイル座標をキーにしたLRUキャッシュ。容量を超えると最も古い要素をリスナーに渡して削除します。
 */
public class NTMapTileLruCache<T> extends LinkedHashMap<TileCoord, T> {

    private int mCapacity;
    private OnEntryLeavedListener<TileCoord, T> mListener;

    public NTMapTileLruCache(int capacity) {
        super(capacity, 0.75f, true);
        mCapacity = capacity;
    }

    /**
     * 容量を拡張します. 現在の容量以下の場合は何もしません.
     */
    public synchronized void jumpUpCapacity(int capacity) {
        if (mCapacity < capacity) {
            mCapacity = capacity;
        }
    }

    public void setListener(OnEntryLeavedListener<TileCoord, T> listener) {
        mListener = listener;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<TileCoord, T> eldest) {
        boolean remove = size() > mCapacity;
        if (remove && mListener != null) {
            mListener.onLeavedEntry(eldest);
        }
        return remove;
    }
}
