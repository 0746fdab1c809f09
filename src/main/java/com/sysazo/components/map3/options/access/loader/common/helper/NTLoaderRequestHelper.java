package com.sysazo.components.map3.options.access.loader.common.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ローダーのリクエスト管理支援クラス.
 * <p>
 * 要求されたパラメータのキュー、リクエスト中のパラメータ、取得済みデータのキャッシュを管理する。
 * キャッシュ済みまたはリクエスト中のパラメータはキューに積まれない。キューは新しいものを優先し、
 * 上限を超えた古い要求から捨てる。
 *
 * @param <PARAM> リクエストパラメータ
 * @param <INFO>  取得データ
 */
public class NTLoaderRequestHelper<PARAM, INFO> {

    /** キュー上限なし */
    private static final int UNLIMITED_QUEUE_SIZE = 0;

    private final LinkedList<PARAM> mRequestQueue = new LinkedList<>();
    private final Set<PARAM> mRequestingSet = new HashSet<>();
    /** 参照順のキャッシュ(古いものが先頭) */
    private final LinkedHashMap<PARAM, INFO> mCache = new LinkedHashMap<>(16, 0.75f, true);
    private int mMaxQueueSize = UNLIMITED_QUEUE_SIZE;

    /**
     * パラメータをリクエストキューに追加する.
     *
     * @param param パラメータ
     * @return キューに追加された場合true
     */
    public synchronized boolean addRequestQueue(PARAM param) {
        if (param == null || mCache.containsKey(param) || mRequestingSet.contains(param)) {
            return false;
        }
        // 既にキューにある要求は最新の要求として末尾に移す
        mRequestQueue.remove(param);
        mRequestQueue.addLast(param);
        if (mMaxQueueSize > UNLIMITED_QUEUE_SIZE) {
            while (mRequestQueue.size() > mMaxQueueSize) {
                mRequestQueue.removeFirst();
            }
        }
        return true;
    }

    /**
     * リクエストキューをクリアする.
     */
    public synchronized void clearRequestQueue() {
        mRequestQueue.clear();
    }

    /**
     * リクエストキューの数を取得する.
     *
     * @return キューの数
     */
    public synchronized int getRequestQueueCount() {
        return mRequestQueue.size();
    }

    /**
     * リクエストキューの上限を取得する.
     *
     * @return 上限(0は上限なし)
     */
    public synchronized int getMaxQueueSize() {
        return mMaxQueueSize;
    }

    /**
     * リクエストキューの上限を設定する.
     *
     * @param maxQueueSize 上限(0は上限なし)
     */
    public synchronized void setMaxQueueSize(int maxQueueSize) {
        mMaxQueueSize = maxQueueSize;
    }

    /**
     * キューから取得が必要なパラメータを取り出す.
     * <p>
     * キューは空になる。キャッシュ済み、リクエスト中のものは含まない。新しい要求が先頭になる。
     *
     * @return 取得が必要なパラメータのリスト
     */
    public synchronized List<PARAM> createRequireRequestList() {
        final List<PARAM> list = new ArrayList<>(mRequestQueue.size());
        final Iterator<PARAM> it = mRequestQueue.descendingIterator();
        while (it.hasNext()) {
            final PARAM param = it.next();
            if (!mCache.containsKey(param) && !mRequestingSet.contains(param)) {
                list.add(param);
            }
        }
        mRequestQueue.clear();
        return list;
    }

    /**
     * リクエスト中のパラメータを登録する.
     *
     * @param paramList パラメータ
     */
    public synchronized void addAllRequestingList(Collection<? extends PARAM> paramList) {
        mRequestingSet.addAll(paramList);
    }

    /**
     * リクエスト中のパラメータを削除する.
     *
     * @param param パラメータ
     */
    public synchronized void removeRequestingList(PARAM param) {
        mRequestingSet.remove(param);
    }

    /**
     * リクエスト中のパラメータをまとめて削除する.
     *
     * @param paramList パラメータ
     */
    public synchronized void removeAllRequestingList(Collection<? extends PARAM> paramList) {
        mRequestingSet.removeAll(paramList);
    }

    /**
     * 取得データをキャッシュする.
     *
     * @param param パラメータ
     * @param info  取得データ
     */
    public synchronized void addCache(PARAM param, INFO info) {
        mCache.put(param, info);
    }

    /**
     * キャッシュデータを取得する.
     *
     * @param param パラメータ
     * @return キャッシュデータ、なければnull
     */
    public synchronized INFO getCacheData(PARAM param) {
        return mCache.get(param);
    }

    /**
     * キャッシュをクリアする.
     */
    public synchronized void clearCache() {
        mCache.clear();
    }

    /**
     * キャッシュを表示中のメッシュ数まで縮小する. 参照の古いものから捨てる。
     *
     * @param displayMesh 表示中のメッシュ名
     */
    public synchronized void reductionCache(String[] displayMesh) {
        final int keepSize = displayMesh == null ? 0 : displayMesh.length;
        final Iterator<Map.Entry<PARAM, INFO>> it = mCache.entrySet().iterator();
        while (mCache.size() > keepSize && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
