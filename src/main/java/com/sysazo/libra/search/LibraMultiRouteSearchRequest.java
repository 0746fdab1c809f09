/*
 * Runs route searches for several sections one after another and blocks until all finish or the
 * run is aborted. Each section's result callback stores the route in a shared
 * LibraMultiSectionRoute and counts down a latch sized to the section count. Only then does it
 * start the next section, so sections are searched strictly in order. A non-completed result, a
 * NullPointerException from the handler, or cancel() destroys the shared route and aborts the
 * latch, and whatever response was set so far is returned.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRouteSearchHandler;
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting;

import java.util.List;

/**
 * 複数の経路区間に対して順に経路探索を行うリクエストです.<br>
 * いずれかの経路区間で経路探索に失敗した場合、経路探索を中断します.<br>
 */
public abstract class LibraMultiRouteSearchRequest extends AbsLibraRouteSearchRequest {

    /** マルチ経路探索に対してのレスポンス. */
    private LibraRouteSearchResponse mResponse;

    /** 経路探索完了の待ち受け. */
    private LibraRouteSearchCountDownLatch mLatch;

    /** マルチ経路探索結果オブジェクト. */
    private final LibraMultiSectionRoute mRoute;

    /**
     * コンストラクタ.
     * 
     * @param sections 経路のリスト
     * @throws IllegalStateException 渡す経路のサイズが0の場合。
     */
    public LibraMultiRouteSearchRequest(NTRouteSection... sections) {
        if (sections.length == 0) {
            throw new IllegalStateException("Route section size of 0.");
        }
        // Duplicate sections collapse into one entry in LibraMultiSectionRoute, so the number of
        // searches is the number of distinct sections.
        mRoute = new LibraMultiSectionRoute(sections);
    }

    /**
     * コンストラクタ.
     * 
     * @param list 経路のリスト
     * @throws IllegalStateException 渡す経路のサイズが0の場合。
     */
    public LibraMultiRouteSearchRequest(List<NTRouteSection> list) {
        if (list.isEmpty()) {
            throw new IllegalStateException("Route section size of 0.");
        }
        mRoute = new LibraMultiSectionRoute(list);
    }

    @Override
    public LibraRouteSearchResponse executeRouteSearch(
            LibraContext libraContext, LibraRouteSearchHandler handler) {

        final List<NTRouteSection> sectionList = mRoute.getSections();

        // The latch count comes from getSections; for example, three sections need three completed
        // callbacks before await returns normally.
        mLatch = new LibraRouteSearchCountDownLatch(sectionList.size());

        // The handler's registered setting is cast to LibraRouteSearchStarterSetting, so any other
        // setting type fails here with ClassCastException.
        final LibraRouteSearchStarterSetting setting =
                (LibraRouteSearchStarterSetting) handler.getRegisterStarterSetting();

        // Set before any search starts, so setRoute passes the flag to each section's route as it
        // arrives.
        mRoute.setAutoDestroy(setting.isCreatingAutoDestroyedRoute());

        // Starts only the first section; the rest are chained from the result callbacks.
        executeRouteSearch(handler, sectionList, 0);

        try {
            // Blocks until every section has counted down or the latch is aborted. On interrupt the
            // search is cancelled and the thread's interrupt status is restored.
            mLatch.await();
        } catch (LibraRouteSearchCountDownLatch.LibraRouteSearchAbortedException e) {
            // A failed section or cancel() aborted the wait, and a failed section's error is
            // still delivered.
        } catch (InterruptedException e) {
            cancel();
            Thread.currentThread().interrupt();
        }

        // Null when the wait ended with neither a full result nor an error, for example after
        // cancel() or an interrupt with no failed section.
        return mResponse;
    }

    /**
     * 指定した位置の経路に対して経路探索を実行します.<br>
     */
    private void executeRouteSearch(final LibraRouteSearchHandler searchHandler,
            final List<NTRouteSection> sectionList, final int index) {
        // Checked before every section, so a cancel between sections stops the chain and releases
        // the routes already found.
        if (isCanceled()) {
            abortMultiRouteSearch();
            return;
        }

        final NTRouteSection section;

        // An index past the end stops the chain; by then the last countDown has already released
        // the waiting thread.
        if (sectionList.size() > index) {
            section = sectionList.get(index);
        } else {
            section = null;
        }

        if (section == null) {
            return;
        }

        try {
            searchHandler.searchRoute(section, new LibraRouteSearchListenerHandler() {

                @Override
                public void onRouteSearchStart(NTRouteSection search) {
                    // Start is reported once, for the first section only.
                    if (index == 0) {
                        started();
                    }
                }

                @Override
                public void onRouteSearchResult(LibraGuidanceRoute guideRoute,
                        LibraInternalRouteSearchResult result) {
                    if (result == LibraInternalRouteSearchResult.COMPLETED) {
                        // The success response is created only when the final section fills the
                        // map; earlier sections just count down.
                        mRoute.setRoute(section, guideRoute);
                        if (mRoute.isFullResult()) {
                            mResponse = LibraRouteSearchResponse
                                    .success(mRoute);
                        }
                        mLatch.countDown();
                        // The next search starts from inside this callback, which keeps the
                        // sections in order.
                        executeRouteSearch(searchHandler, sectionList, index + 1);
                    } else {
                        // Routes from earlier completed sections are destroyed together with the
                        // shared route, and the waiting thread is released at once.
                        mResponse = LibraRouteSearchResponse.error(result);
                        abortMultiRouteSearch();
                    }
                }
            });
        } catch (NullPointerException e) {
            mResponse = LibraRouteSearchResponse.error(LibraInternalRouteSearchResult.SEARCH_ERROR);
            abortMultiRouteSearch();
        }
    }

    /**
     * 経路探索を中断し、経路を破棄して待ち受けを解除します.<br>
     */
    private void abortMultiRouteSearch() {
        mRoute.destroy();
        // Reads the latch into a local and checks it for null because this can run before
        // executeRouteSearch creates it, for example when cancel() is called first.
        final LibraRouteSearchCountDownLatch latch = mLatch;
        if (latch != null) {
            latch.abort();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        abortMultiRouteSearch();
    }

    @Override
    public final void deliverError(LibraInternalRouteSearchResult error) {
        // Passes the shared route, which an abort has already destroyed.
        onFailedMultiRouteSearch(mRoute, error.convertToLibraResult());
    }

    @Override
    public final void deliverResponse(LibraSearchRoute route) {
        // The cast holds for responses built here, since the success response wraps mRoute.
        onCompletedMultiRouteSearch((LibraMultiSectionRoute) route);
    }

    @Override
    public final void deliveryStarted() {
        onStartedMultiRouteSearch(mRoute);
    }

    /**
     * マルチ経路探索実行の完了を通知します.<br>
     * 
     * @param multiRoute 経路探索結果
     */
    public abstract void onCompletedMultiRouteSearch(LibraMultiSectionRoute multiRoute);

    /**
     * マルチ経路探索でエラーが発生した際に呼び出されるメソッド.<br>
     * 
     * @param multiRoute 経路探索をしたOD同士の情報
     * @param errorCode エラーの内容を現すコード
     */
    public abstract void onFailedMultiRouteSearch(LibraMultiSectionRoute multiRoute,
            @LibraResultCode.RouteSearchError int errorCode);

    /**
     * マルチ経路探索実行の開始を通知します.
     * 
     * @param multiRoute 経路探索をしている経路の情報
     */
    public abstract void onStartedMultiRouteSearch(LibraMultiSectionRoute multiRoute);

}
