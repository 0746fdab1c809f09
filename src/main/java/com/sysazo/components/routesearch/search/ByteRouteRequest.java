/*
 * Issues a route-search HTTP request and hands its response body on as raw bytes. Volley calls
 * parseNTNetworkResponse with the decoded body, and the method wraps those bytes in a
 * ByteArrayInputStream. It packs the stream into a SearchResultHolder together with the response
 * headers, the parsed cache entry and the request id. The holder takes whatever id sits in the
 * inherited timestamp field when the response is parsed, and setRequestId writes that field.
 */
package com.sysazo.components.routesearch.search;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;

import app.util.NtLogger;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;
import web.WebHeaderListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ByteRouteRequest extends SearchRequest {

    public ByteRouteRequest(
            final String url,
            final WebHeaderListener webHeaderListener,
            final SuccessResponseListener successResponseListener,
            final RouteRequest errorResponseListener) {
        // Sends a GET with no body; the second constructor accepts any method and body.
        super(url, null, HttpMethod.GET, webHeaderListener, successResponseListener, errorResponseListener);
    }

    @Override
    public long getRequestId() {
        return timestamp;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public final Response<SearchResultHolder> parseNTNetworkResponse(final NetworkResponseReader reader) {
        byte[] delegate;
        try {
            // A read failure is logged and turned into a ParseError, so no holder reaches the
            // success listener.
            delegate = reader.getDecodedBody();
        } catch (IOException e) {
            NtLogger.logWarningException("Z", e);
            return Response.error(new ParseError());
        }
        final SearchResultHolder holder = new SearchResultHolder();
        holder.value = new ByteArrayInputStream(delegate);
        holder.timestamp = getRequestId();
        holder.extras = reader.response.headers;
        Cache.Entry header = reader.parseCacheHeaders();

        return Response.success(holder, header);
    }

    public void setRequestId(final long requestId) {
        this.timestamp = requestId;
    }

    public void setTimeout(final int timeoutMs) {
        // Zero retries and a zero backoff multiplier mean the request is tried once and fails
        // after timeoutMs.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0.0F));
    }

    public ByteRouteRequest(
            final String url,
            final byte[] body,
            final HttpMethod method,
            final WebHeaderListener webHeaderListener,
            final SuccessResponseListener successResponseListener,
            final RouteRequest errorResponseListener) {
        super(url, body, method, webHeaderListener, successResponseListener, errorResponseListener);
    }

}
