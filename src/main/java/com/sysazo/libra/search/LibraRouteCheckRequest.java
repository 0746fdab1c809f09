/*
 * Runs a route check on the calling thread and decides whether it produced a route that differs
 * from the current one, using the navigation handler's comparison. executeRouteSearch starts the
 * check, then waits on a one-count latch that either listener callback releases after setting
 * mResponse; cancel() aborts the latch instead. Only a CHANGED comparison becomes a success
 * carrying a LibraNewGuidanceRoute with its diff. deliverError splits failures into no new route,
 * invalid check and other errors for the subclass.
 */
package com.sysazo.libra.search;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.RouteChangeState;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SectionSearchCondition;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraRouteSearchHandler;
import com.sysazo.libra.util.LibraLog;

public abstract class LibraRouteCheckRequest extends AbsLibraRouteSearchRequest {

    private static final String TAG = LibraLog.GetLogTag(LibraRouteCheckRequest.class);
    private SectionSearchCondition mRouteCheckParameter;
    private LibraRouteSearchResponse mResponse;
    private LibraRouteSearchCountDownLatch mLatch;

    public LibraRouteCheckRequest(SectionSearchCondition routeCheckParameter) {
        mRouteCheckParameter = routeCheckParameter;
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
        // UNCHANGED_ROUTE also covers a NONE result from the check error callback, which
        // executeRouteSearch rewrites before it gets here.
        switch (result) {
            case UNCHANGED_ROUTE:
                onNotFoundNewRoute();
                break;
            case INVALID_ROUTE_CHECK:
                onInvalidRouteCheck();
                break;
            default:
                onFailedRouteCheck(result.convertToLibraResult());
                break;
        }
    }

    @Override
    public final void deliverResponse(LibraSearchRoute route) {
        // Success responses in this class are only built around a LibraNewGuidanceRoute, so this
        // cast matches what onRouteCheckResult creates.
        LibraNewGuidanceRoute newGuidanceRoute = (LibraNewGuidanceRoute) route;
        onFoundNewRoute(newGuidanceRoute.mGuidanceRoute, newGuidanceRoute.mRouteDiff);
    }

    @Override
    public final void deliveryStarted() {
        onStartedRouteCheck();
    }

    @Override
    public LibraRouteSearchResponse executeRouteSearch(final LibraContext context, LibraRouteSearchHandler handler) {
        mLatch = new LibraRouteSearchCountDownLatch(1);
        handler.searchRouteCheck(mRouteCheckParameter, new LibraRouteSearchListenerHandler() {
            @Override
            public void onRouteCheckError(NTRouteSection routeSection, LibraInternalRouteSearchResult result) {
                // A NONE result is reported as UNCHANGED_ROUTE, so the subclass later gets
                // onNotFoundNewRoute rather than a generic failure.
                mResponse = LibraRouteSearchResponse.error((result == LibraInternalRouteSearchResult.NONE)
                        ? LibraInternalRouteSearchResult.UNCHANGED_ROUTE : result);
                mLatch.countDown();
            }

            @Override
            public void onRouteCheckResult(LibraGuidanceRoute route) {
                // On cancel the route is destroyed and the waiter released, in case abort() in
                // cancel() ran before the latch was set.
                if (isCanceled()) {
                    route.destroy();
                    mLatch.countDown();
                    return;
                }
                try {
                    // A null comparison is turned into an IllegalStateException so it shares the
                    // catch path that destroys the route and reports SEARCH_ERROR.
                    NTRouteCompareResult compareResult = context.getNavigationHandler().compareRoute(route.getSelectSearchResult());
                    if (compareResult == null) {
                        throw new IllegalStateException("route compare result is null.");
                    }
                    RouteChangeState changeState = compareResult.getRouteValidity();
                    // Only CHANGED keeps the route alive, with ownership passing into the
                    // response. Every other state destroys it here, since no response will carry
                    // it; UNCHANGED leads to onNotFoundNewRoute and any other state to
                    // onInvalidRouteCheck.
                    if (changeState == RouteChangeState.CHANGED) {
                        LibraRouteDiff routeDiff = LibraRouteDiff.createRouteDiff(route, compareResult);
                        mResponse = LibraRouteSearchResponse.success(new LibraNewGuidanceRoute(route, routeDiff));
                    } else {
                        route.destroy();
                        if (changeState == RouteChangeState.UNCHANGED) {
                            mResponse = LibraRouteSearchResponse.error(LibraInternalRouteSearchResult.UNCHANGED_ROUTE);
                        } else {
                            mResponse = LibraRouteSearchResponse.error(LibraInternalRouteSearchResult.INVALID_ROUTE_CHECK);
                        }
                    }
                } catch (IllegalStateException e) {
                    // Reached by the null comparison above or any IllegalStateException from the
                    // compare or diff steps; the route is destroyed because no response will carry
                    // it.
                    LibraLog.d(TAG, "after route check result error: ", e);
                    route.destroy();
                    mResponse = LibraRouteSearchResponse.error(LibraInternalRouteSearchResult.SEARCH_ERROR);
                } finally {
                    // In finally so the waiting thread is released on every path through this
                    // callback, including exceptions other than IllegalStateException.
                    mLatch.countDown();
                }
            }

            @Override
            public void onRouteSearchStart(NTRouteSection routeSection) {
                started();
            }
        });
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            // Keeps the interrupt status for the caller; after an abort mResponse is still null
            // here.
            Thread.currentThread().interrupt();
        }
        return mResponse;
    }

    public abstract void onFailedRouteCheck(@LibraResultCode.RouteSearchError int error);

    public abstract void onFoundNewRoute(LibraGuidanceRoute route, LibraRouteDiff routeDiff);

    public abstract void onInvalidRouteCheck();

    public abstract void onNotFoundNewRoute();

    public abstract void onStartedRouteCheck();

    /**
     * Pairs the route found by a check with its diff; cache creation and destruction pass through
     * to the wrapped route, so destroying this destroys that route. The private constructor leaves
     * creation to the enclosing class.
     */
    public static class LibraNewGuidanceRoute implements LibraSearchRoute {
        final LibraGuidanceRoute mGuidanceRoute;
        final LibraRouteDiff mRouteDiff;

        private LibraNewGuidanceRoute(LibraGuidanceRoute guidanceRoute, LibraRouteDiff routeDiff) {
            mGuidanceRoute = guidanceRoute;
            mRouteDiff = routeDiff;
        }

        @Override
        public void createGuidePointCache() {
            mGuidanceRoute.createGuidePointCache();
        }

        @Override
        public void destroy() {
            mGuidanceRoute.destroy();
        }
    }
}
