/*
 * Runs a follow-road route search synchronously and hands the resulting guidance route to a
 * subclass callback. executeRouteSearch starts the search with a listener, then blocks on a
 * one-count latch until the result callback fills mResponse and counts down. deliverResponse marks
 * the guidance route for auto destruction and passes it to onCompletedFollowRoadRouteSearch. Start
 * and error deliveries do nothing.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraRouteSearchHandler;
import com.sysazo.libra.util.LibraUtil;

/**
 * フォローする対象の道路が存在する経路を探索するリクエスト.
 */
public abstract class LibraFollowRoadRouteRequest extends AbsLibraRouteSearchRequest {

    private NTRouteSection mRouteSection;

    private LibraRouteSearchCountDownLatch mLatch;

    private LibraRouteSearchResponse mResponse;

    public LibraFollowRoadRouteRequest(NTRouteSection routeSection) {
        super();
        mRouteSection = routeSection;
        // The passed section itself is changed, so the caller's object now asks for guidance.
        mRouteSection.setWithGuidance(true);
    }

    @Override
    public final LibraRouteSearchResponse executeRouteSearch(LibraContext context, LibraRouteSearchHandler routeSearchHandler) {

        // A new latch is made for each call, and cancel() reads this field to reach the current
        // wait.
        mLatch = new LibraRouteSearchCountDownLatch(1);

        routeSearchHandler.searchFollowRoadRoute(mRouteSection, new LibraRouteSearchListenerHandler() {
            @Override
            public void onRouteSearchStart(NTRouteSection routeSection) {
                // Reports the start to the queue unless the request was canceled.
                started();
            }

            @Override
            public void onRouteSearchResult(LibraGuidanceRoute route, LibraInternalRouteSearchResult result) {
                // A canceled request destroys the route and mResponse stays unset. The waiter is
                // released here as well, in case cancel() ran before the latch was set.
                if (isCanceled()) {
                    route.destroy();
                    mLatch.countDown();
                    return;
                }

                // Any result other than COMPLETED becomes an error response carrying that result.
                if (result == LibraInternalRouteSearchResult.COMPLETED) {
                    mResponse = LibraRouteSearchResponse.success(route);
                } else {
                    mResponse = LibraRouteSearchResponse.error(result);
                }

                mLatch.countDown();
            }
        });

        try {
            mLatch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and mResponse is returned as it stands, which may be
            // null.
            Thread.currentThread().interrupt();
        }

        return mResponse;
    }

    @Override
    public void cancel() {
        super.cancel();

        // The latch is read once into a local, so the null check and the abort act on the same
        // latch.
        LibraRouteSearchCountDownLatch latch = mLatch;
        if (latch != null) {
            latch.abort();
        }
    }

    @Override
    public final void deliveryStarted() {
        // nop
    }

    @Override
    public final void deliverResponse(LibraSearchRoute result) {
        LibraGuidanceRoute guidanceRoute = LibraUtil.safeCast(LibraGuidanceRoute.class, result);
        // Only a non-null cast result reaches the subclass.
        if (guidanceRoute != null) {
            guidanceRoute.setAutoDestroy(true);
            onCompletedFollowRoadRouteSearch(guidanceRoute);
        }
    }

    @Override
    public final void deliverError(LibraInternalRouteSearchResult error) {
        // nop
    }

    @Override
    public Priority getPriority() {
        // HIGH puts these requests ahead of NORMAL and LOW ones in the queue order.
        return Priority.HIGH;
    }

    /**
     * フォロー対象の道路が存在する経路探索が完了した際に呼び出される.<br>
     *
     * @param route 取得したルート
     */
    public abstract void onCompletedFollowRoadRouteSearch(LibraGuidanceRoute route);
}
