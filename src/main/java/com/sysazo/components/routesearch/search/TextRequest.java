package com.sysazo.components.routesearch.search;

import com.android.volley.ParseError;

import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;
import webheader.WebHeaderListener;

import java.io.UnsupportedEncodingException;

/**
 * The response body is decoded as UTF-8 text and handed on as a String in a SearchResultHolder.
 */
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
    public final J3.m_2 parseNTNetworkResponse(NetworkResponseReader source) {
        String text;
        try {
            // UTF-8 is always available in Java, so the catch mainly covers getDecodedBody. Unlike
            // ByteRouteRequest, the failure is not logged.
            text = new String(source.getDecodedBody(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new J3.m_2(new ParseError());
        }
        SearchResultHolder holder = new SearchResultHolder();
        holder.value = text;
        holder.extras = source.response.c;
        // The holder carries the request ID, so a result can be matched to its request.
        holder.timestamp = getRequestId();

        J3.a_2 header = source.parseCacheHeaders();

        return new J3.m_2(holder, header);
    }

    public void setRequestId(final long requestId) {
        this.timestamp = requestId;
    }

    public void setTimeout(final int timeoutMs) {
        setRetryPolicy(new J3.c_2(0.0F, timeoutMs, 0));
    }

}
