/*
 * Volley request that delivers the response body as a String, decoded with the charset named in
 * the response headers, together with cache metadata parsed from those headers.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import web.WebHeaderListener;

import com.android.volley.Response;

import request.PriorityRequest;
import request.RequestCancelListener;

import com.android.volley.ParseError;

import com.android.volley.toolbox.HttpHeaderParser;

import app.network.response.ErrorResponseListener;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;

import com.android.volley.Cache;

public class NTStringRequest extends PriorityRequest {

    public NTStringRequest(
            String url,
            WebHeaderListener webHeaderListener,
            SuccessResponseListener listener,
            ErrorResponseListener errorListener,
            RequestCancelListener cancelListener) {
        super(url, webHeaderListener, listener, errorListener, cancelListener);
    }

    @Override
    public Response<String> parseNTNetworkResponse(NetworkResponseReader response) {
        String string;
        try {
            // HttpHeaderParser.parseCharset takes the charset from the Content-Type header and
            // falls back to ISO-8859-1 when none is given. A failure in decoding or in the charset
            // lookup becomes a ParseError.
            string = new String(response.getDecodedBody(), HttpHeaderParser.parseCharset(response.response.headers));
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        Cache.Entry cacheEntry = response.parseCacheHeaders();
        return Response.success(string, cacheEntry);
    }
}
