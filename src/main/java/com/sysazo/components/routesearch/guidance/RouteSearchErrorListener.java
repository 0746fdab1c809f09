/*
 * Routes a failed Volley request to the object that issued it, chosen by kind. For a media
 * preload, it removes the request ID from the preloader's tracked list, first calling
 * requestFixIfPending unless the failure was a lost connection. For a route search, it removes the
 * pending section for the request, reports the error as a search error type and wakes the
 * searcher's worker. In both branches, a request the target no longer tracks is ignored.
 */
package com.sysazo.components.routesearch.guidance;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.routesearch.search.OnlineRouteSearcher;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteRequest;
import com.sysazo.components.routesearch.search.SearchErrorType;

/**
 * kind selects what target is: 0 means a MediaPreloader, anything else an OnlineRouteSearcher. A
 * mismatched target fails the cast.
 */
public final class RouteSearchErrorListener extends RouteRequest {
    public final int kind;
    public final Object target;

    public RouteSearchErrorListener(Object obj, final int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onError(VolleyError volleyError) {
        switch (this.kind) {
            case 0: {
                // The request ID from RouteRequest is matched against the preloader's tracked IDs;
                // -1 means the request is not tracked, so the error is dropped.
                long requestId = getRequestId();
                MediaPreloader clientInfo = (MediaPreloader) this.target;
                int indexOfRequestId = MediaPreloader.indexOfRequestId(clientInfo, requestId);
                if (indexOfRequestId != -1) {
                    // A NoConnectionError skips requestFixIfPending; any other error triggers it
                    // before the ID is removed.
                    if (!(volleyError instanceof NoConnectionError)) {
                        MediaPreloader.requestFixIfPending(clientInfo);
                    }
                    // Removes by the position found above, not by the ID value.
                    clientInfo.requestIds.remove(indexOfRequestId);
                }
                return;
            }
            default: {
                long requestId = getRequestId();
                OnlineRouteSearcher onlineRouteSearcher = (OnlineRouteSearcher) this.target;
                // A null section means the request is no longer pending, so nothing is reported
                // and the worker is not woken.
                NTRouteSection removePendingSection = onlineRouteSearcher.removePendingSection(requestId);
                if (removePendingSection != null) {
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it maps to
                    // ONLINE_CANNOTCONNECT here. Every other failure that is not a timeout maps to
                    // ONLINE_ERROR.
                    if (volleyError instanceof TimeoutError) {
                        onlineRouteSearcher.notifySearchError(removePendingSection, SearchErrorType.ONLINE_TIMEOUT);
                    } else if (volleyError instanceof NetworkError) {
                        onlineRouteSearcher.notifySearchError(removePendingSection, SearchErrorType.ONLINE_CANNOTCONNECT);
                    } else {
                        onlineRouteSearcher.notifySearchError(removePendingSection, SearchErrorType.ONLINE_ERROR);
                    }
                    // The worker is woken only after a pending section has failed.
                    onlineRouteSearcher.wakeWorker();
                }
                return;
            }
        }
    }
}
