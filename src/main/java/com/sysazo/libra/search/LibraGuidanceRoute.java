/*
 * Holds the results of one route search for one section: route summaries, the per-route search
 * result stores, the selected route identifier and a cache of guide point lists built from
 * guidance data. A lookup by identifier first maps the identifier to a summary, either directly or
 * through that summary's same-route identifiers. It then finds the store whose identifier equals
 * the summary's own. Lifetime is counted through DestroyLock: the constructor registers the
 * instance itself, other holders add themselves with destroyLock, and the readers and result
 * stores are released only when the count reaches zero. After that, the lookups that check the
 * count log a warning and return null.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidePointReader;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.data.LibraGuidePoint;
import com.sysazo.libra.util.LibraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * ルート情報を取り扱うクラスです.<br>
 * 本クラスの値を破棄する際は、{@link #destroy}の呼び出しを行う必要があります.<br>
 */
public final class LibraGuidanceRoute implements LibraSearchRoute {

    private static final String Tag = LibraLog.GetLogTag(LibraGuidanceRoute.class);

    /**
     * Process-wide counter behind getNextSequenceNo; each new instance takes the next value, so
     * the first instance gets 1, and destroy never resets it.
     */
    private static int CurrentSequenceNo = 0;

    private final NTRouteSection mSection;

    /**
     * Set only through the three-argument constructor; the two-argument constructor passes false.
     */
    private final boolean mIsCheck;

    private final boolean mIsFollowRoad;

    private int mSequenceNo;

    /**
     * Defaults to true; LibraMultiSectionRoute overwrites it with its own flag when this route is
     * stored there.
     */
    private boolean mIsAutoDestroy = true;

    /**
     * Filled by addRouteSummary; every identifier lookup (getIdentifiers, select, getSearchResult
     * and others) goes through this list, so a result is reachable by identifier only once its
     * summary has been added.
     */
    private final ArrayList<NTRouteSummary> mRouteSummaryList = new ArrayList<>();

    /**
     * Owns the stores: destroy releases each one and empties the list. Insertion order matters
     * because getSearchResult's fallback returns the first match.
     */
    private final ArrayList<RouteResultStore> mSearchResultList = new ArrayList<>();

    /**
     * Null until select succeeds or addSearchResult auto-selects, and reset to null by destroy.
     */
    private NTRouteSummary.RouteSearchIdentifier mSelectIdentifier;

    /** 破棄処理の排他制御用ロック. */
    private final DestroyLock mDestroyLock = new DestroyLock();

    private boolean mIsGuideDataUpdated;

    /**
     * Guards getGuidePointList(NTNvGuidanceResult) and updateGuidePointList so that building a
     * list and resizing it do not interleave; the concurrent map alone would not make the
     * check-build-put sequence atomic.
     */
    private final ReentrantLock mGuidePointCacheLock = new ReentrantLock();

    /** ガイドポイント一覧をキャッシュするMap. */
    private final ConcurrentHashMap<NTNvGuidanceResult, GuidePointCache> mGuidePointCache
            = new ConcurrentHashMap<>();

    /**
     * コンストラクタ.
     * 
     * @param section 経路探索情報
     * @param isChekc 整合性チェックのみか
     * @param isFollowRoad 道沿い探索か
     */
    public LibraGuidanceRoute(NTRouteSection section, boolean isChekc, boolean isFollowRoad) {
        // Registers the instance itself as the first holder, so the lock count starts at 1 and
        // destroy() has that entry to remove.
        mDestroyLock.lock(this);
        mSequenceNo = getNextSequenceNo();
        mSection = section;
        mIsCheck = isChekc;
        mIsFollowRoad = isFollowRoad;
    }

    /**
     * コンストラクタ.
     * 
     * @param section 経路探索情報
     * @param isFollowRoad 道沿い探索か
     */
    public LibraGuidanceRoute(NTRouteSection section, boolean isFollowRoad) {
        this(section, false, isFollowRoad);
    }

    /**
     * ルートサマリを追加します.
     * 
     * @param routeSummary 経路情報
     */
    public void addRouteSummary(NTRouteSummary routeSummary) {
        mRouteSummaryList.add(routeSummary);
    }

    /**
     * 指定した識別子のガイドポイント一覧を取得します.
     * 
     * @param identifier 対象のIdentifier
     * @return ガイドポイント一覧
     */
    public List<LibraGuidePoint> getGuidePointList(NTRouteSummary.RouteSearchIdentifier identifier) {
        // Returns null when the identifier maps to no store, when the instance is destroyed, or
        // when the store has no guidance data; otherwise the list comes from the cache.
        final RouteResultStore result = getSearchResult(identifier);
        if (result == null) {
            return null;
        }
        final NTNvGuidanceResult guidanceResult = result.guidanceResult;
        if (guidanceResult == null) {
            return null;
        }
        return getGuidePointList(guidanceResult);
    }

    /**
     * ルートサマリをまとめて追加します.
     * 
     * @param routeSummary 経路情報
     */
    public void addRouteSummary(List<NTRouteSummary> routeSummary) {
        mRouteSummaryList.addAll(routeSummary);
    }

    /**
     * ガイドポイント一覧を取得します.
     * 取得した一覧はキャッシュされます.
     * 
     * @param guide 取得元のガイドデータ
     * @return ガイドポイント一覧
     */
    public List<LibraGuidePoint> getGuidePointList(NTNvGuidanceResult guide) {
        // The lock makes the contains check, the build and the put one step, so two callers cannot
        // build separate caches for the same guidance data.
        mGuidePointCacheLock.lock();
        try {
            if (mGuidePointCache.containsKey(guide)) {
                final GuidePointCache cache = mGuidePointCache.get(guide);
                Objects.requireNonNull(cache);
                // The returned view is backed by the cached list, so later growth or shrinking by
                // updateGuidePointList shows through it.
                return Collections.unmodifiableList(cache.mGuidePoints);
            }

            // The reader stays open inside the cache because updateGuidePointList creates further
            // points from it later; a null reader falls through to the null return after the lock
            // is released.
            final NTNvGuidePointReader reader = guide.openGuidePointReader();
            if (reader != null) {
                final GuidePointCache cache = new GuidePointCache(reader);
                try {
                    // Points are built by index from 0 to getGpCount() - 1; with a count of 0, an
                    // empty list is cached.
                    final int gpSize = guide.getGpCount();
                    for (int i = 0; i < gpSize; i++) {
                        cache.mGuidePoints.add(new LibraGuidePoint(reader, i));
                    }
                } catch (Exception e) {
                    LibraLog.e(Tag, "Create guide point error.", e);
                    // On any failure, the partial cache is closed and not stored, so the next call
                    // tries to build it again.
                    cache.destroy();
                    return null;
                }
                mGuidePointCache.put(guide, cache);
                return Collections.unmodifiableList(cache.mGuidePoints);
            }
        } finally {
            mGuidePointCacheLock.unlock();
        }
        return null;
    }

    /**
     * Synchronized on the class so concurrent constructors never receive the same number.
     */
    private static synchronized int getNextSequenceNo() {
        return ++CurrentSequenceNo;
    }

    /**
     * Linear search for the store whose own identifier equals the given one; the identifier must
     * be non-null because equals is called on it.
     */
    private RouteResultStore getSameSearchResult(NTRouteSummary.RouteSearchIdentifier identifier) {
        for (RouteResultStore searchResult : mSearchResultList) {
            if (identifier.equals(searchResult.getRouteSearchIdentifier())) {
                return searchResult;
            }
        }

        return null;
    }

    /**
     * 経路探索の結果を追加します.
     * 
     * @param result 経路探索の結果
     */
    public void addSearchResult(RouteResultStore result) {
        // Auto-selects the first result that is not a road-following search and whose transport is
        // not 128, and only while nothing is selected. select succeeds only if a summary carrying
        // this identifier was already added; otherwise the result is stored unselected.
        if (getSelectIdentifier() == null) {
            if (!result.isFollowRoad() && (result.getTransport() != 128)) {
                select(result.getRouteSearchIdentifier());
            }
        }

        // The result is kept even when it was not selected.
        mSearchResultList.add(result);
    }

    @Override
    public void createGuidePointCache() {
        // Returns quietly once destroyed, since getSearchResults then yields null.
        final List<RouteResultStore> results = getSearchResults();
        if (results == null) {
            return;
        }
        for (RouteResultStore result : results) {
            final NTNvGuidanceResult guidance = result.guidanceResult;
            if (guidance != null) {
                // Called only to fill the cache; the returned list is ignored.
                getGuidePointList(guidance);
            }
        }
    }

    @Override
    public void destroy() {
        // Removes the self-entry added by the constructor; if another holder is still registered,
        // nothing is released now and the last destroyUnlock calls destroy again. A repeated
        // destroy finds the count at 0 and runs over empty collections.
        if (mDestroyLock.unlock(this) != 0) {
            return;
        }

        LibraLog.d(Tag, "destroyed:" + this);

        // Closes each cached reader and drops its entry; ConcurrentHashMap allows removal while
        // its entry set is being iterated.
        for (Map.Entry<NTNvGuidanceResult, GuidePointCache> entry : mGuidePointCache.entrySet()) {
            final GuidePointCache cache = entry.getValue();
            if (cache != null) {
                cache.destroy();
            }
            mGuidePointCache.remove(entry.getKey());
        }

        // Each store is released before it is removed, so its resources are freed here rather than
        // left to the caller.
        Iterator<RouteResultStore> iterator = mSearchResultList.iterator();
        while (iterator.hasNext()) {
            RouteResultStore result = iterator.next();
            result.release();
            iterator.remove();
        }
        mRouteSummaryList.clear();
        mSelectIdentifier = null;
    }

    /**
     * 破棄されないようにロックをかけるメソッド.
     * 
     * @param lockerObject ロックをかけるオブジェクト
     */
    public void destroyLock(Object lockerObject) {
        // The same object may register more than once; each registration needs its own
        // destroyUnlock.
        mDestroyLock.lock(lockerObject);
    }

    /**
     * ロックを解除し、ロックが無くなった場合は破棄を行うメソッド.
     * 
     * @param lockerObject ロックをかけたオブジェクト
     */
    public void destroyUnlock(Object lockerObject) {
        // Example: the constructor gives count 1; destroyLock(a) raises it to 2; destroy() drops
        // it to 1 and returns early. destroyUnlock(a) then reaches 0 and calls destroy, which
        // finds the self-entry already gone and releases everything.
        if (mDestroyLock.unlock(lockerObject) == 0) {
            destroy();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // 自身のロックを解除する
            mDestroyLock.unlock(this);
            // Results still present here mean no destroy released them; the log lists the holders
            // still registered.
            if (mSearchResultList.size() != 0) {
                LibraLog.w(Tag, "There is a memory leak. destroy lock objects: "
                        + mDestroyLock.mLockerObjectList);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * 取得できる経路情報の識別子を全て取得する.
     * 
     * @return 識別子一覧
     */
    public List<NTRouteSummary.RouteSearchIdentifier> getIdentifiers() {
        // A count of 0 means destroy has run to completion, so the summaries are no longer usable.
        if (mDestroyLock.getLockCount() == 0) {
            LibraLog.w(Tag, "already destroyed");
            return null;
        }
        // Collects each summary's identifier followed by its same-route identifiers, skipping
        // duplicates and keeping first-seen order; for example, summaries A{B} and C{B} yield A,
        // B, C.
        final List<NTRouteSummary.RouteSearchIdentifier> identifiers = new ArrayList<>();
        for (NTRouteSummary routeSummary : mRouteSummaryList) {
            final NTRouteSummary.RouteSearchIdentifier identifier = routeSummary.getIdentifier();

            if (!identifiers.contains(identifier)) {
                identifiers.add(identifier);
            }

            for (NTRouteSummary.RouteSearchIdentifier sameIdentifier : routeSummary
                    .getSameRouteSearchIdentifierList()) {
                if (!identifiers.contains(sameIdentifier)) {
                    identifiers.add(sameIdentifier);
                }
            }
        }
        return Collections.unmodifiableList(identifiers);
    }

    /**
     * 取得しているルートの数を取得する.
     * 
     * @return ルート数
     */
    public int getRouteCounts() {
        // Counts stored results, not summaries or distinct identifiers.
        return mSearchResultList.size();
    }

    /**
     * 経路情報のキーを取得する.
     * 
     * @param searchIdentifier 対象の経路探索情報
     * @return ルートポインタのキー
     */
    public long getRouteDataKey(NTRouteSummary.RouteSearchIdentifier searchIdentifier) {
        // Returns 0 both when no store matches and when the store has no route data; otherwise it
        // returns the route result's pointer value.
        final RouteResultStore result = getSearchResult(searchIdentifier);
        if (result == null) {
            return 0L;
        }

        final NTNvRouteResult routeResult = result.routeResult;
        if (routeResult == null) {
            return 0L;
        }

        return routeResult.getRouteResultPointer();
    }

    /**
     * 経路区間を返す.
     * 
     * @return 経路区間
     */
    public NTRouteSection getRouteSection() {
        return mSection;
    }

    /**
     * 経路識別子に紐付いたルートサマリオブジェクトを返す.<br>
     * 
     * @param identifier 経路識別子
     * @return ルートサマリ
     */
    public NTRouteSummary getRouteSummary(NTRouteSummary.RouteSearchIdentifier identifier) {
        if (mDestroyLock.getLockCount() == 0) {
            LibraLog.w(Tag, "already destroyed");
            return null;
        }

        // Matches a summary by its own identifier or by any of its same-route identifiers, and
        // returns the first match in insertion order.
        for (NTRouteSummary routeSummary : mRouteSummaryList) {
            if (routeSummary.getIdentifier().equals(identifier)) {
                return routeSummary;
            }

            if (routeSummary.getSameRouteSearchIdentifierList().contains(identifier)) {
                return routeSummary;
            }
        }

        return null;
    }

    /**
     * 渡された識別子と同じ経路の識別子一覧を返す.
     * 
     * @param identifier 識別子
     * @return 同じ識別子一覧
     */
    public List<NTRouteSummary.RouteSearchIdentifier> getSameIdentifier(
            NTRouteSummary.RouteSearchIdentifier identifier) {
        if (mDestroyLock.getLockCount() == 0) {
            LibraLog.w(Tag, "already destroyed");
            return null;
        }
        // The returned list is mutable and starts with the matching summary's own identifier; for
        // example, asking for B where summary A lists {B, C} gives A, B, C.
        final List<NTRouteSummary.RouteSearchIdentifier> result = new ArrayList<>();
        for (NTRouteSummary routeSummary : mRouteSummaryList) {
            List<NTRouteSummary.RouteSearchIdentifier> sameIdentifiers = routeSummary
                    .getSameRouteSearchIdentifierList();
            if (routeSummary.getIdentifier().equals(identifier)) {
                result.add(routeSummary.getIdentifier());
                result.addAll(sameIdentifiers);
                return result;
            }
            for (NTRouteSummary.RouteSearchIdentifier sameIdentifier : sameIdentifiers) {
                if (sameIdentifier.equals(identifier)) {
                    result.add(routeSummary.getIdentifier());
                    result.addAll(sameIdentifiers);
                    return result;
                }
            }
        }
        // When no summary matches, the list holds only the given identifier.
        result.add(identifier);
        return result;
    }

    /**
     * 経路結果情報の対象を取得する.<br>
     * ここでの対象は保持する経路情報ストアの要素を示す.<br>
     * 取得に失敗した場合はnullを返す.
     * 
     * @param identifier 対象のIdentifier
     * @return 取得した経路情報
     */
    public RouteResultStore getSearchResult(NTRouteSummary.RouteSearchIdentifier identifier) {
        if (mDestroyLock.getLockCount() == 0) {
            LibraLog.w(Tag, "already destroyed");
            return null;
        }
        // Maps the identifier to its summary, then fetches the store kept under the summary's own
        // identifier, so a same-route identifier resolves to the representative route's store.
        for (NTRouteSummary routeSummary : mRouteSummaryList) {
            NTRouteSummary.RouteSearchIdentifier tmpIdentifiers = routeSummary.getIdentifier();
            if (tmpIdentifiers.equals(identifier)) {
                return getSameSearchResult(tmpIdentifiers);
            }

            if (routeSummary.getSameRouteSearchIdentifierList().contains(identifier)) {
                return getSameSearchResult(tmpIdentifiers);
            }
        }

        // If no summary matches, this falls back to the first stored result that has no
        // identifier; results that have one are skipped.
        for (RouteResultStore diffRoutePriorityResult : mSearchResultList) {
            if (diffRoutePriorityResult.getRouteSearchIdentifier() != null) {
                continue;
            }

            return diffRoutePriorityResult;
        }

        return null;
    }

    /**
     * 経路情報の集合を返します.<br>
     * 
     * @return 経路情報の集合
     */
    public List<RouteResultStore> getSearchResults() {
        if (mDestroyLock.getLockCount() == 0) {
            LibraLog.w(Tag, "already destroyed");
            return null;
        }
        // Read-only view of the live list; it changes as results are added and is emptied by
        // destroy.
        return Collections.unmodifiableList(mSearchResultList);
    }

    /**
     * 選択中のルートのガイドポイント一覧を取得します.
     * 
     * @return ガイドポイント一覧
     */
    public List<LibraGuidePoint> getSelectGuidePointList() {
        // With no route selected this passes null, which matches no summary and so reaches the
        // fallback in getSearchResult.
        return getGuidePointList(getSelectIdentifier());
    }

    /**
     * ルート選択状態のIdentifierを取得します.
     * 
     * @return 選択中のIdentifier
     */
    public NTRouteSummary.RouteSearchIdentifier getSelectIdentifier() {
        return mSelectIdentifier;
    }

    /**
     * ルート選択状態の経路情報のキーを取得します.
     * 
     * @return 選択中のルートのキー値
     */
    public long getSelectRouteDataKey() {
        return getRouteDataKey(mSelectIdentifier);
    }

    /**
     * ルート選択状態の結果情報の対象を取得する.<br>
     * ここでの対象は保持する経路情報ストアの要素を示す.<br>
     * 取得に失敗した場合はnullを返す.
     * 
     * @return 取得した経路情報
     */
    public RouteResultStore getSelectSearchResult() {
        return getSearchResult(mSelectIdentifier);
    }

    /**
     * シーケンス番号を取得します.
     * 
     * @return シーケンス番号
     */
    public int getSequenceNo() {
        return mSequenceNo;
    }

    /**
     * 取得できる経路情報の識別子のIdentifierを持っているか否かを返す.
     * 
     * @param identifier 対象の識別子
     * @return 存在するか否か
     */
    public boolean hasIdentifier(NTRouteSummary.RouteSearchIdentifier identifier) {
        List<NTRouteSummary.RouteSearchIdentifier> identifiers = getIdentifiers();
        // A null list from a destroyed instance counts as absent.
        return (identifiers != null) && identifiers.contains(identifier);
    }

    /**
     * 選択状態の経路結果情報の対象のガイドデータが有効かどうか.
     * 
     * @return 有効性
     */
    public boolean hasSelectedIdentifierGuidance() {
        RouteResultStore result = getSelectSearchResult();
        return !(result == null || result.guidanceResult == null);
    }

    /**
     * 選択状態の経路結果情報の対象のルートデータが有効かどうか.
     * 
     * @return 有効性
     */
    public boolean hasSelectedIdentifierRouteResult() {
        RouteResultStore result = getSelectSearchResult();
        return !(result == null || result.routeResult == null);
    }

    /**
     * 選択状態の経路結果情報の対象のデータが有効かどうか.
     * 
     * @return 有効性
     */
    public boolean hasSelectedIdentifierSearchResult() {
        RouteResultStore result = getSelectSearchResult();
        // True only when the selected store has both guidance data and route data.
        return !(result == null || result.guidanceResult == null || result.routeResult == null);
    }

    /**
     * 整合性チェック時のルートかを判断する.
     * 
     * @return 整合性チェック時ならtrue,それ以外はfalse
     */
    public boolean isCheckData() {
        return mIsCheck;
    }

    /**
     * 道沿い探索のものかを判断する.
     * 
     * @return 道沿い探索ならtrue,それ以外はfalse
     */
    public boolean isFollowRoad() {
        return mIsFollowRoad;
    }

    public boolean isAutoDestroy() {
        return mIsAutoDestroy;
    }

    /**
     * ルート選択状態のオブジェクトを設定します.
     * 
     * @param identifier 選択状態にするオブジェクトの識別
     * @return 選択の成否
     */
    public boolean select(NTRouteSummary.RouteSearchIdentifier identifier) {
        // Rejects identifiers unknown to the summaries, and every identifier once the instance is
        // destroyed, leaving the current selection unchanged.
        if (!hasIdentifier(identifier)) {
            return false;
        }
        mSelectIdentifier = identifier;
        LibraLog.d(Tag, "select route priority:" + mSelectIdentifier.getPriority());
        return true;
    }

    public void setAutoDestroy(boolean autoDestroy) {
        mIsAutoDestroy = autoDestroy;
    }

    /**
     * キャッシュ済みのガイドポイント一覧をガイドデータの件数に合わせて更新します.<br>
     * 
     * @param up 更新するガイドデータ
     * @return 0:更新無し,1:GuidePointが増えた,-1:GuidePointが減った
     */
    public int updateGuidePointList(NTNvGuidanceResult up) {
        int result = 0;

        mGuidePointCacheLock.lock();
        try {
            // Only lists already cached by getGuidePointList are updated; an uncached guidance
            // result returns 0 without building anything.
            final GuidePointCache cache = mGuidePointCache.get(up);
            if (cache == null) {
                return 0;
            }

            final int beforeCount = cache.mGuidePoints.size();
            final int afterCount = up.getGpCount();

            // Example: 5 cached points and a new count of 8 give +3, so points 5, 6 and 7 are read
            // from the kept reader and 1 is returned. A new count of 3 gives -2, so subList(3, 5)
            // is cleared and -1 is returned.
            int diffCount = afterCount - beforeCount;

            if (diffCount > 0) {
                for (int i = 0; i < diffCount; i++) {
                    final LibraGuidePoint point = new LibraGuidePoint(cache.mReader, beforeCount + i);
                    cache.mGuidePoints.add(point);
                }
                result = 1;
            } else if (diffCount < 0) {
                cache.mGuidePoints.subList(diffCount + beforeCount, beforeCount).clear();
                result = -1;
            }

            // clearCacheValues is called on every remaining point, even when the count is
            // unchanged and 0 is returned.
            for (LibraGuidePoint point : cache.mGuidePoints) {
                point.clearCacheValues();
            }

        } finally {
            mGuidePointCacheLock.unlock();
        }

        return result;
    }

    /**
     * Tracks holders as a list, not a set: each lock appends the key, each unlock removes one
     * equal entry, and the list size is the count the other methods test.
     */
    public static final class DestroyLock {

        /**
         * Read lock for getLockCount and write lock for changes, so a count read never overlaps a
         * lock or unlock.
         */
        private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

        private final List<Object> mLockerObjectList = new ArrayList<>();

        private DestroyLock() {
        }

        /**
         * ロックの取得数を取得します.
         * 
         * @return ロック数
         */
        public int getLockCount() {
            mLock.readLock().lock();
            try {
                return mLockerObjectList.size();
            } finally {
                mLock.readLock().unlock();
            }
        }

        public int lock(Object key) {
            mLock.writeLock().lock();
            try {
                mLockerObjectList.add(key);
                return mLockerObjectList.size();
            } finally {
                mLock.writeLock().unlock();
            }
        }

        /**
         * Unlocking a key that is not held changes nothing and returns the current size.
         */
        public int unlock(Object key) {
            mLock.writeLock().lock();
            try {
                mLockerObjectList.remove(key);
                return mLockerObjectList.size();
            } finally {
                mLock.writeLock().unlock();
            }
        }
    }

    /**
     * Pairs a guide point reader with the points built from it, so the reader stays open as long
     * as the points are cached.
     */
    public static class GuidePointCache {

        private final NTNvGuidePointReader mReader;

        private final ArrayList<LibraGuidePoint> mGuidePoints = new ArrayList<>();

        private GuidePointCache(NTNvGuidePointReader reader) {
            mReader = reader;
        }

        /**
         * Close failures are ignored so that the point list is still cleared.
         */
        private void destroy() {
            try {
                mReader.close();
            } catch (Exception e) {
                // nop
            }
            mGuidePoints.clear();
        }
    }
}
