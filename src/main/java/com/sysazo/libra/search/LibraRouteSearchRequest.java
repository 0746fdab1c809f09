package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRouteSearchHandler;

/**
 * Runs a route search on the dispatcher thread and blocks there until the handler's listener
 * reports a result or the request is canceled.
 */
public abstract class LibraRouteSearchRequest extends AbsLibraRouteSearchRequest {

    private final NTRouteSection mRouteSection;
    private LibraRouteSearchCountDownLatch mLatch;
    private LibraRouteSearchResponse mResponse;

    public LibraRouteSearchRequest(NTRouteSection routeSection) {
        this(routeSection, true);
    }

    public LibraRouteSearchRequest(NTRouteSection routeSection, boolean isSetGuidePoint) {
        mRouteSection = routeSection;
        // This changes the guidance flag on the section object the caller passed in.
        mRouteSection.setWithGuidance(isSetGuidePoint);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The latch is created only by executeRouteSearch. Canceling before that only sets the
        // canceled state.
        if (mLatch != null) {
            mLatch.abort();
        }
    }

    @Override
    public final void deliverError(LibraInternalRouteSearchResult result) {
        onFailedRouteSearch(mRouteSection, result.convertToLibraResult());
    }

    @Override
    public final void deliverResponse(LibraSearchRoute route) {
        onCompletedRouteSearch((LibraGuidanceRoute) route);
    }

    @Override
    public final void deliveryStarted() {
        onStartedRouteSearch(mRouteSection);
    }

    @Override
    public final LibraRouteSearchResponse executeRouteSearch(LibraContext context, LibraRouteSearchHandler handler) {
        mLatch = new LibraRouteSearchCountDownLatch(1);
        handler.searchRoute(mRouteSection, new LibraRouteSearchListenerHandler() {
            @Override
            public void onRouteSearchResult(LibraGuidanceRoute route, LibraInternalRouteSearchResult result) {
                // A canceled request's route has no receiver and is destroyed. The waiter is
                // released here as well, in case abort() ran before the latch was set.
                if (isCanceled()) {
                    route.destroy();
                    mLatch.countDown();
                    return;
                }
                if (result == LibraInternalRouteSearchResult.COMPLETED) {
                    mResponse = LibraRouteSearchResponse.success(route);
                } else {
                    mResponse = LibraRouteSearchResponse.error(result);
                }
                // Reached only for requests that are not canceled. Failure results are passed
                // through as errors.
                mLatch.countDown();
            }

            @Override
            public void onRouteSearchStart(NTRouteSection routeSection) {
                started();
            }
        });
        try {
            // An abort surfaces as an InterruptedException, leaving mResponse null. The
            // dispatcher treats null as nothing to deliver.
            mLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mResponse;
    }

    public abstract void onCompletedRouteSearch(LibraGuidanceRoute route);

    public abstract void onFailedRouteSearch(NTRouteSection section, @LibraResultCode.RouteSearchError int error);

    public abstract void onStartedRouteSearch(NTRouteSection section);
}
