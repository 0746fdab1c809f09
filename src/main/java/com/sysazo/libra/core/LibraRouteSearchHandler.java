/*
 * Routes search requests from callers through one AbstractRouteSearch and turns its callbacks back
 * into per-request listener calls. Each search method first applies any pending starter setting to
 * the searcher. It then wraps a new LibraGuidanceRoute and the caller's listener in a
 * RequestContainer, stores that in a concurrent table keyed by section, and enqueues the work.
 * Searcher callbacks look the container up by section: start and summaries feed the route and
 * listener, completed results and errors record an outcome, and onSearchDidDone removes the entry
 * and delivers the final outcome. Setting updates from the settings framework are copied and held
 * until the next search applies them.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.AbstractRouteSearch;
import com.sysazo.components.routesearch.search.HttpMethod;
import com.sysazo.components.routesearch.search.HybridCarRouteSearch;
import com.sysazo.components.routesearch.search.SearchErrorType;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.TransportMode;
import com.sysazo.components.routesearch.search.RouteSearchListener;
import com.sysazo.components.routesearch.search.RouteSortType;
import com.sysazo.components.routesearch.search.SearchSourceMode;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.search.LibraInternalRouteSearchResult;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraRouteSearchDynamicSetting;
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * ルート探索クラス.
 */
public final class LibraRouteSearchHandler implements RouteSearchListener, LibraSettingListener {
    private static final String Tag = LibraLog.GetLogTag(LibraRouteSearchHandler.class);

    /**
     * Only ONLINE and OFFLINE have their own search modes. Every other operation mode falls back
     * to SearchSourceMode.DEFAULT.
     */
    private static SearchSourceMode toSmartlineRouteSearchMode(LibraOperationMode operationMode) {
        switch (operationMode) {
            case ONLINE:
                return SearchSourceMode.ONLINE_ONLY;
            case OFFLINE:
                return SearchSourceMode.OFFLINE_ONLY;
            default:
                return SearchSourceMode.DEFAULT;
        }
    }

    /**
     * Holds one entry per outstanding request, keyed by section; onSearchDidDone is the only place
     * that removes entries, so a callback for a section that is not, or no longer, in the table is
     * ignored.
     */
    private final ConcurrentHashMap<NTRouteSection, RequestContainer> mGuidanceRouteHandlerTable
            = new ConcurrentHashMap<>();

    private AbstractRouteSearch mSearcher;
    private LibraRouteSearchStarterSetting mCurrentStarterSetting
            = new LibraRouteSearchStarterSetting();

    /**
     * Starter setting waiting to be applied; it is non-null only between onUpdateStarterSetting
     * and the next reflectRouteSearcherStarterSetting call, which promotes it to current.
     */
    private LibraRouteSearchStarterSetting mReservedStarterSetting;
    private LibraRouteSearchDynamicSetting mDynamicSetting;
    private OnUpdateGuidanceListener mOnUpdateGuidanceListener;
    /**
     * Copied from the current starter setting on every reflect and passed to each new route
     * through setAutoDestroy.
     */
    private boolean mIsAutoDestroyedRoute;

    /**
     * コンストラクタ.
     *
     * @param searcher {@link AbstractRouteSearch}
     */
    public LibraRouteSearchHandler(AbstractRouteSearch searcher) {
        // Registers this handler as the searcher's listener, so the callbacks for work it enqueues
        // arrive at the callback methods below; any listener previously set on the same searcher
        // is replaced.
        mSearcher = searcher;
        mSearcher.listener = this;
    }

    /**
     * NTRouteSearchのsetting設定.
     */
    private void reflectRouteSearcherStarterSetting() {
        // Promoting and clearing the reserved setting here means an update takes effect only at
        // the next search or URL conversion, never for a search that is already enqueued.
        if (mReservedStarterSetting != null) {
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }

        // Each searcher option below is rewritten from the current setting on every call, so the
        // searcher keeps no value from an earlier setting.
        mIsAutoDestroyedRoute = mCurrentStarterSetting.isCreatingAutoDestroyedRoute();
        mSearcher.setMaxRoutes((int) TimeUnit.SECONDS.toMillis(mCurrentStarterSetting.getTimeout()));
        mSearcher.setUseHighway(mCurrentStarterSetting.isExpressWayLaneInfoEnabled());
        mSearcher.setUseFerry(mCurrentStarterSetting.isRoadElevationDataEnabled());
        mSearcher.setUseTimeCost(mCurrentStarterSetting.isTruckMultiPointsEnabled());
        mSearcher.setSearchType(mCurrentStarterSetting.convertToRouteSearchTrafficInfo(mCurrentStarterSetting.getTrafficInfo()));
        mSearcher.method = routeSearchRequestMethodType();
        List<RouteSortType> useTimeCost = mCurrentStarterSetting.getMotorVehicleOfflinePriorities().convertToRouteSearchPriories();
        mSearcher.setRoutePoints(useTimeCost);
    }

    /**
     * ルート探索リクエストの種類を設定.
     */
    private HttpMethod routeSearchRequestMethodType() {
        // Only the value 1 selects POST; 0 or any other value gives GET.
        return mCurrentStarterSetting.getRequestMethodType() == 1
                ? HttpMethod.POST : HttpMethod.GET;
    }

    /**
     * URL文字列をセクションオブジェクト(NTRouteSection)に変換します.
     *
     * @param urlString URLの文字列.
     * @param transportType 交通種別.
     * @return セクションオブジェクト.
     */
    public NTRouteSection createRouteSectionFromUrl(String urlString, TransportMode transportType) {
        return mSearcher.createSection(urlString, transportType);
    }

    /**
     * NTRouteSectionオブジェクトをURL文字列に変換します.
     *
     * @param section セクションデータ.
     * @return セクションに相当するURLの文字列.
     */
    public String createUrlStringFromRouteSection(NTRouteSection section) {
        // Pending settings are applied first because the searcher produces the section id using
        // its current options.
        reflectRouteSearcherStarterSetting();
        return mSearcher.getSectionId(section);
    }
    /**
     * 経路探索エンジンの解放処理.
     */
    public void destroy() {
        // Cancels queued or running work before dropping the reference; the null check makes a
        // second destroy call harmless.
        if (mSearcher != null) {
            mSearcher.cancel();
        }
        mSearcher = null;
    }

    /**
     * 指定座標を道路上に補正します.
     *
     * @param geoLocation    補正対象座標.
     * @param radius         検索半径.
     * @return NTRouteSpotLocation 補正後の座標.
     */
    public NTRouteSpotLocation getAdjustLocationOnRoad(NTRouteSpotLocation geoLocation, int radius) {
        return mSearcher.adjustSpot(geoLocation, radius);
    }

    /**
     * 現在の動的設定値を取得.<br>
     * Get dynamic setting.
     *
     * @return dynamic setting.
     */
    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        // Returns a copy, so callers cannot modify the stored dynamic setting.
        return new LibraRouteSearchDynamicSetting(mDynamicSetting);
    }

    /**
     * 現在の登録済スタータ規定値を取得.
     *
     * @return LibraRouteSearchStarterSetting
     */
    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
        // Reports the setting the next search will use: the pending one if an update has arrived,
        // otherwise the one in force, copied in both cases.
        LibraRouteSearchStarterSetting starterSetting = new LibraRouteSearchStarterSetting(
                (mReservedStarterSetting == null)
                        ? mCurrentStarterSetting : mReservedStarterSetting);
        return starterSetting;
    }

    /**
     * ガイダンス開始前にガイダンスルートデータを取得完了時通知します.
     *
     * @param section セクションデーター.
     * @param routeSearchResult ルート探索結果
     */
    @Override
    public void onSearchComplete(NTRouteSection section, RouteResultStore routeSearchResult) {
        // Logs the priority of the result's summary identifier, or -1 when the result has no
        // summary.
        LibraLog.d(Tag, "onSearchComplete:" + (routeSearchResult.getSummary() != null
                ? routeSearchResult.getSummary().getIdentifier().getPriority() : -1));

        RequestContainer container = mGuidanceRouteHandlerTable.get(section);
        // With no waiting request there is no route to take ownership of the result, so it is
        // released here.
        if (container == null) {
            routeSearchResult.release();
            return;
        }

        LibraGuidanceRoute guideRoute = container.getRoute();
        // The result is only attached and marked COMPLETED; the listener hears of it later, when
        // onSearchDidDone fires for the same section.
        guideRoute.addSearchResult(routeSearchResult);
        container.setSearchResult(LibraInternalRouteSearchResult.COMPLETED);
    }

    /**
     * ガイダンス中にガイダンスデータの更新が発生した際に通知します。.
     *
     * @param result ガイダンスデータの更新データ.
     */
    @Override
    public void onSearchCompleteForUpdateGuidanceData(NTNvGuidanceResult result) {
        LibraLog.d(Tag, "onSearchCompleteForUpdateGuidanceData");
        // Guidance updates are not tied to any table entry, and they are dropped when no listener
        // is set.
        if (mOnUpdateGuidanceListener != null) {
            mOnUpdateGuidanceListener.onUpdateGuidanceData(result);
        }
    }

    /**
     * ルート探索終了時に通知します.
     *
     * @param section セクションデーター.
     */
    @Override
    public void onSearchDidDone(NTRouteSection section) {
        LibraLog.d(Tag, "onSearchDidDone");
        // Uses remove rather than get, so this is the last callback handled for this request;
        // later callbacks for the same section find nothing.
        RequestContainer container = mGuidanceRouteHandlerTable.remove(section);
        if (container == null) {
            return;
        }

        LibraGuidanceRoute route = container.getRoute();
        LibraInternalRouteSearchResult result = container.getSearchResult();

        // Any outcome other than COMPLETED destroys the route before it reaches the listener,
        // including NONE when no result was ever recorded.
        if (result != LibraInternalRouteSearchResult.COMPLETED) {
            route.destroy();
        }

        // Check requests report through the check callbacks and pass only the section on error;
        // ordinary searches always get the route and the result code, even on failure.
        if (route.isCheckData()) {
            if (result == LibraInternalRouteSearchResult.COMPLETED) {
                container.getListener().onRouteCheckResult(route);
            } else {
                container.getListener().onRouteCheckError(section, result);
            }
        } else {
            container.getListener().onRouteSearchResult(route, result);
        }
    }

    /**
     * ルート探索失敗したときに通知します.
     *
     * @param section セクションデーター.
     * @param searchErrorType ルート探索失敗したときのタイプ.
     */
    @Override
    public void onSearchError(NTRouteSection section, SearchErrorType searchErrorType) {
        LibraLog.d(Tag, "onSearchError:" + searchErrorType);
        LibraInternalRouteSearchResult result;
        // エラー種別の序数で探索結果を振り分ける.
        switch (searchErrorType.ordinal()) {
            // This mapping depends on the declaration order of SearchErrorType. Ordinals 0,
            // 5 and anything above 7 become SEARCH_ERROR.
            case 1:
                result = LibraInternalRouteSearchResult.TIMEOUT;
                break;
            case 2:
                result = LibraInternalRouteSearchResult.CONNECTION_ERROR;
                break;
            case 3:
            case 6:
                result = LibraInternalRouteSearchResult.CANCEL;
                break;
            case 4:
            case 7:
                result = LibraInternalRouteSearchResult.TERMINATE;
                break;
            default:
                result = LibraInternalRouteSearchResult.SEARCH_ERROR;
                break;
        }

        // The error only records the result code, and a later onSearchDidDone delivers it.
        // Example: ordinal 1 stores TIMEOUT, and onSearchDidDone then destroys the route and
        // passes TIMEOUT on.
        RequestContainer container = mGuidanceRouteHandlerTable.get(section);

        if (container != null) {
            container.setSearchResult(result);
        }
    }

    /**
     * ルートサマリを通知します.
     *
     * @param section セクションデーター.
     * @param routeSummaryList ルートサマリ.
     */
    @Override
    public void onSearchSummary(NTRouteSection section, List routeSummaryList) {
        // The list arrives raw and is cast element by element, so a non-NTRouteSummary element
        // would throw ClassCastException here.
        for (NTRouteSummary summary : (List<NTRouteSummary>) routeSummaryList) {
            LibraLog.d(Tag, "onSearchSummary:" + summary.getPriority());
        }

        RequestContainer container = mGuidanceRouteHandlerTable.get(section);

        if (container != null) {
            // Summaries are appended even for requests that later fail.
            container.getRoute().addRouteSummary(routeSummaryList);
        }
    }

    /**
     * ルート探索が開始される時に通知します.
     *
     * @param section セクションデーター.
     */
    @Override
    public void onSearchWillStart(NTRouteSection section) {
        LibraLog.d(Tag, "onSearchWillStart");
        RequestContainer container = mGuidanceRouteHandlerTable.get(section);

        if (container != null) {
            // Only the caller's listener is told; the route itself is untouched at this stage.
            container.getListener().onRouteSearchStart(section);
        }
    }

    /**
     * アプリからのランタイムな設定値の上書き.<br>
     * Update user setting.
     *
     * @param dynamicSetting Dynamic setting.
     */
    @Override
    public void onUpdateDynamicSetting(AbsLibraDynamicSetting dynamicSetting) {
        // Copied so later changes to the caller's object do not reach this handler; the cast
        // requires a LibraRouteSearchDynamicSetting.
        mDynamicSetting = new LibraRouteSearchDynamicSetting((LibraRouteSearchDynamicSetting) dynamicSetting);
    }

    /**
     * スタータ規定値の設定.
     *
     * @param starterSetting スタータ規定(RouteSearch)
     */
    @Override
    public void onUpdateStarterSetting(AbsLibraStarterSetting starterSetting) {
        // Held as reserved rather than applied at once; a second update before the next search
        // replaces the first.
        mReservedStarterSetting= new LibraRouteSearchStarterSetting((LibraRouteSearchStarterSetting) starterSetting);
    }

    /**
     * 道なり探索を行います.
     *
     * @param roadLink       セクションデータ.
     * @param listener ルート探索結果リスナー.
     */
    public void searchFollowRoadRoute(NTRouteSection roadLink, OnRouteSearchListener listener) {
        // The four search methods follow the same sequence and differ in the route's constructor
        // arguments and the integer passed to enqueue.
        reflectRouteSearcherStarterSetting();
        LibraGuidanceRoute route = new LibraGuidanceRoute(roadLink, true);
        route.setAutoDestroy(mIsAutoDestroyedRoute);
        RequestContainer container = new RequestContainer(route, listener);
        // Registered before enqueue so searcher callbacks for this section can find it; an earlier
        // request for an equal section is replaced, and its listener is never notified.
        mGuidanceRouteHandlerTable.put(roadLink, container);
        boolean started = mSearcher.enqueue(3, roadLink);
        // When the searcher refuses the request, the handler replays the callbacks itself: the
        // listener gets onRouteSearchStart, then the TERMINATE outcome, and the table entry is
        // removed.
        if (!started) {
            onSearchWillStart(roadLink);
            container.setSearchResult(LibraInternalRouteSearchResult.TERMINATE);
            onSearchDidDone(roadLink);
        }
    }

    /**
     * オンラインルート探索を行います.
     *
     * @param roadLink セクションデータ.
     * @param listener ルート探索結果リスナー.
     */
    public void searchOnlineRoute(NTRouteSection roadLink, OnRouteSearchListener listener) {
        reflectRouteSearcherStarterSetting();
        LibraGuidanceRoute route = new LibraGuidanceRoute(roadLink, false);
        route.setAutoDestroy(mIsAutoDestroyedRoute);
        RequestContainer container = new RequestContainer(route, listener);
        mGuidanceRouteHandlerTable.put(roadLink, container);
        boolean started = mSearcher.enqueue(2, roadLink);
        if (!started) {
            onSearchWillStart(roadLink);
            container.setSearchResult(LibraInternalRouteSearchResult.TERMINATE);
            onSearchDidDone(roadLink);
        }
    }

    /**
     * セクションに対してのルート探索を行います.
     *
     * @param section       セクションデータ.
     * @param listener      ルート探索結果リスナー.<br>result listener.
     */
    public void searchRoute(NTRouteSection section, OnRouteSearchListener listener) {
        reflectRouteSearcherStarterSetting();
        LibraGuidanceRoute route = new LibraGuidanceRoute(section, false);
        route.setAutoDestroy(mIsAutoDestroyedRoute);
        RequestContainer container = new RequestContainer(route, listener);
        mGuidanceRouteHandlerTable.put(section, container);
        boolean started = mSearcher.enqueue(0, section);
        if (!started) {
            onSearchWillStart(section);
            container.setSearchResult(LibraInternalRouteSearchResult.TERMINATE);
            onSearchDidDone(section);
        }
    }

    /**
     * ルート探索エリアチェックを行います.
     *
     * @param condition 検索条件
     * @param listener ルート探索結果リスナー.
     * @return ルート探索エリアチェックの実行される場合はtrue
     */
    public boolean searchRouteCheck(SectionSearchCondition condition, OnRouteSearchListener listener) {
        reflectRouteSearcherStarterSetting();
        // The condition's section is the table key while the whole condition is enqueued, so
        // callbacks must report that same section to be matched.
        NTRouteSection roadLink = condition.section;
        LibraGuidanceRoute route = new LibraGuidanceRoute(roadLink, true, false);
        route.setAutoDestroy(mIsAutoDestroyedRoute);
        RequestContainer container = new RequestContainer(route, listener);
        mGuidanceRouteHandlerTable.put(roadLink, container);
        boolean started = mSearcher.enqueue(1, condition);
        if (!started) {
            onSearchWillStart(roadLink);
            container.setSearchResult(LibraInternalRouteSearchResult.TERMINATE);
            onSearchDidDone(roadLink);
        }
        // When false, the listener has already been notified of TERMINATE through onSearchDidDone
        // before this returns.
        return started;
    }

    /**
     * 案内言語を設定します.
     *
     * @param language ガイダンス言語.
     */
    public void setGuideLanguage(LibraGuideLanguage language) {
        mSearcher.setGuideLanguage(language.toNTGuideLanguage());
    }

    /**
     * ガイダンスデータ更新リスナーを設定します.
     *
     * @param onUpdateGuidanceListener リスナー設定.
     */
    public void setOnUpdateGuidanceListener(OnUpdateGuidanceListener onUpdateGuidanceListener) {
        mOnUpdateGuidanceListener = onUpdateGuidanceListener;
    }

    /**
     * ルート探索動作モードを設定します.
     *
     * @param operationMode 動作モード
     */
    public void setSmartlineOperationMode(LibraOperationMode operationMode) {
        // Only a HybridCarRouteSearch has a search mode; for any other searcher the call has no
        // effect.
        if (mSearcher instanceof HybridCarRouteSearch) {
            ((HybridCarRouteSearch) mSearcher).searchMode = toSmartlineRouteSearchMode(operationMode);
        }
    }

    /**
     * 経路探索結果通知リスナー.
     */
    public interface OnRouteSearchListener {

        /**
         * ルート探索開始リクエスト時の通知リスナー.
         *
         * @param segment セクション
         */
        void onRouteSearchStart(NTRouteSection segment);

        /**
         * ルート探索結果の通知リスナー.
         *
         * @param route  ガイド経路
         * @param result 探索リターンコード
         */
        void onRouteSearchResult(LibraGuidanceRoute route, LibraInternalRouteSearchResult result);

        /**
         * ルート探索エリアチェック結果の通知リスナー.
         *
         * @param route ガイド経路
         */
        void onRouteCheckResult(LibraGuidanceRoute route);

        /**
         * ルート探索エリアチェック結果の通知リスナー.
         *
         * @param roadLink       セクション
         * @param searchResult エラー結果
         */
        void onRouteCheckError(NTRouteSection roadLink, LibraInternalRouteSearchResult searchResult);
    }

    /**
     * ガイダンス更新リスナー.
     */
    public interface OnUpdateGuidanceListener {

        /**
         * ガイダンスが更新された時の通知リスナー.
         *
         * @param result ガイダンス更新結果
         */
        void onUpdateGuidanceData(NTNvGuidanceResult result);
    }

    /**
     * Per-request state made of the route being built, the caller's listener, and the outcome
     * recorded so far. The result starts as NONE, is overwritten by onSearchComplete,
     * onSearchError or the refused-enqueue path, and is read once in onSearchDidDone.
     */
    public static class RequestContainer {

        private final LibraGuidanceRoute mRoute;
        private final OnRouteSearchListener mOnRouteSearchListener;
        private LibraInternalRouteSearchResult mSearchResult = LibraInternalRouteSearchResult.NONE;

        public RequestContainer(LibraGuidanceRoute route, OnRouteSearchListener onRouteSearchListener) {
            mRoute = route;
            mOnRouteSearchListener = onRouteSearchListener;
        }

        public OnRouteSearchListener getListener() {
            return mOnRouteSearchListener;
        }

        public LibraGuidanceRoute getRoute() {
            return mRoute;
        }

        public LibraInternalRouteSearchResult getSearchResult() {
            return mSearchResult;
        }

        public void setSearchResult(LibraInternalRouteSearchResult searchResult) {
            mSearchResult = searchResult;
        }
    }
}
