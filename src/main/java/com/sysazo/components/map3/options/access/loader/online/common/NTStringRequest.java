package com.sysazo.components.map3.options.access.loader.online.common;

import web.WebHeaderListener;

import network.ParsedResponse;

import request.PriorityRequest;
import request.RequestCancelListener;

import com.android.volley.ParseError;

import text.CharsetUtils;

import app.network.response.ErrorResponseListener;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;

import network.CacheEntry;

/**
 * Request that delivers the response body as a String, decoded with the charset the response
 * declares.
 */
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
    public ParsedResponse parseNTNetworkResponse(NetworkResponseReader response) {
        String string;
        try {
            // A failure in either the charset lookup or the decode is reported as a ParseError.
            // Cache headers are parsed only when decoding succeeds.
            string = new String(response.getDecodedBody(), CharsetUtils.getCharset(response.response.charset));
        } catch (Exception e) {
            return new ParsedResponse(new ParseError());
        }
        CacheEntry cacheEntry = response.parseCacheHeaders();
        return new ParsedResponse(string, cacheEntry);
    }
}
