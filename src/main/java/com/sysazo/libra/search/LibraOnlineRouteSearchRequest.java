/*
 * Runs one online route search for a single section on the calling thread and turns its callback
 * into a LibraRouteSearchResponse. executeRouteSearch starts the search through the handler. It
 * then blocks on a one-count latch until the listener stores mResponse and counts down, or until
 * cancel() aborts the latch. The deliver methods later map that response onto the three abstract
 * callbacks that subclasses implement.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRouteSearchHandler;

public abstract class LibraOnlineRouteSearchRequest extends AbsLibraRouteSearchRequest {

    /**
     * Set once in the constructor; the same section goes to the handler and back to subclasses in
     * the start and failure callbacks.
     */
    private NTRouteSection mRouteSection;
    /**
     * Created anew by each executeRouteSearch and null before that, so cancel() only aborts it
     * once a search has begun.
     */
    private LibraRouteSearchCountDownLatch mLatch;
    private LibraRouteSearchResponse mResponse;

    public LibraOnlineRouteSearchRequest(NTRouteSection routeSection) {
        this(routeSection, true);
    }

    public LibraOnlineRouteSearchRequest(NTRouteSection routeSection, boolean isSetGuidePoint) {
        mRouteSection = routeSection;
        // The guidance flag is written onto the passed section object itself before any search
        // uses it; the one-argument constructor passes true.
        mRouteSection.setWithGuidance(isSetGuidePoint);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mLatch != null) {
            mLatch.abort();
        }
    }

    @Override
    public final void deliverError(LibraInternalRouteSearchResult result) {
        // The internal result is converted to the public route search error code before it reaches
        // the subclass.
        onFailedRouteSearch(mRouteSection, result.convertToLibraResult());
    }

    @Override
    public final void deliverResponse(LibraSearchRoute route) {
        // The cast holds because success responses here are built from the LibraGuidanceRoute that
        // the search listener receives.
        onCompletedRouteSearch((LibraGuidanceRoute) route);
    }

    @Override
    public final void deliveryStarted() {
        onStartedRouteSearch(mRouteSection);
    }

    @Override
    public final LibraRouteSearchResponse executeRouteSearch(LibraContext context, LibraRouteSearchHandler handler) {
        mLatch = new LibraRouteSearchCountDownLatch(1);
        handler.searchOnlineRoute(mRouteSection, new LibraRouteSearchListenerHandler() {

            @Override
            public void onRouteSearchResult(LibraGuidanceRoute route, LibraInternalRouteSearchResult result) {
                // A canceled request's route has no receiver, so it is destroyed here. The waiter
                // is released here as well, in case abort() ran before the latch was set.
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
                mLatch.countDown();
            }

            @Override
            public void onRouteSearchStart(NTRouteSection routeSection) {
                started();
            }
        });
        try {
            // After an abort, await throws an InterruptedException subclass. mResponse then
            // stays null, and the dispatcher finishes the request without delivering anything.
            mLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared, so the calling
            // thread can still see it.
            Thread.currentThread().interrupt();
        }
        return mResponse;
    }

    public abstract void onCompletedRouteSearch(LibraGuidanceRoute route);

    public abstract void onFailedRouteSearch(NTRouteSection section, @LibraResultCode.RouteSearchError int error);

    public abstract void onStartedRouteSearch(NTRouteSection section);
}
