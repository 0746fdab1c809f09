/*
 * Base for route web requests that records its creation time and a cancelled flag; subclasses
 * supply the request id.
 */
package com.sysazo.components.routesearch.search;

import web.WebHeaderListener;
import app.network.response.BaseWebRequest;
import app.network.response.SuccessResponseListener;

/**
 * Searchリクエストクラス
 */
public abstract class SearchRequest extends BaseWebRequest {
    public long timestamp = System.currentTimeMillis();
    public boolean cancelled = false;

    public abstract long getRequestId();

    public SearchRequest(String url, byte[] body, HttpMethod method,
                            WebHeaderListener headerListener, SuccessResponseListener listener, RouteRequest debugInfo) {
        // POST is passed on as 1 and GET as 0, by enum ordinal.
        super(url, body, (method.ordinal() == 1 ? 1 : 0), headerListener, listener, debugInfo);
    }
}
