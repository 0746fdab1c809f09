package com.sysazo.components.routesearch.search;

import app.network.response.ErrorResponseListener;

/**
 * Error listener that also carries the id of the request it serves, read and written through its
 * accessors.
 */
public abstract class RouteRequest implements ErrorResponseListener {
    private long mRequestId;

    public long getRequestId() {
        return mRequestId;
    }

    public void setRequestId(final long requestId) {
        mRequestId = requestId;
    }

}
