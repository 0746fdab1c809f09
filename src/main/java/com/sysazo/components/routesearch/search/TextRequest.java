/*
 * Issues a route-search HTTP request and delivers its response body as a UTF-8 string inside a
 * SearchResultHolder. The holder also carries the headers, the cache entry and the request id kept
 * in the inherited timestamp field.
 */
package com.sysazo.components.routesearch.search;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;

import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;
import web.WebHeaderListener;

import java.io.IOException;

public final class TextRequest extends SearchRequest {

    public TextRequest(
            final String url,
            final byte[] body,
            final HttpMethod method,
            final WebHeaderListener webHeaderListener,
            final SuccessResponseListener successResponseListener,
            final RouteRequest errorResponseListener) {
        super(url, body, method, webHeaderListener, successResponseListener, errorResponseListener);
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
    public final Response<SearchResultHolder> parseNTNetworkResponse(NetworkResponseReader source) {
        String text;
        try {
            // Invalid byte sequences are replaced rather than rejected; only a read failure
            // reaches the catch and becomes a ParseError, with nothing logged.
            text = new String(source.getDecodedBody(), "UTF-8");
        } catch (IOException e) {
            return Response.error(new ParseError());
        }
        SearchResultHolder holder = new SearchResultHolder();
        holder.value = text;
        holder.extras = source.response.headers;
        holder.timestamp = getRequestId();

        Cache.Entry header = source.parseCacheHeaders();

        return Response.success(holder, header);
    }

    public void setRequestId(final long requestId) {
        // The holder copies this value when the response is parsed, so a later change does not
        // reach a result that was already delivered.
        this.timestamp = requestId;
    }

    public void setTimeout(final int timeoutMs) {
        // One attempt only: no retries and no backoff growth after timeoutMs.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0.0F));
    }

}
