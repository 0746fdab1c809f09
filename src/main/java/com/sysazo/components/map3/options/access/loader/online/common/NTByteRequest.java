/*
 * Volley request that hands the decoded response body to the success listener as raw bytes,
 * together with cache metadata parsed from the response headers.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import web.WebHeaderListener;

import com.android.volley.Cache;
import com.android.volley.Response;

import request.PriorityRequest;
import request.RequestCancelListener;

import com.android.volley.ParseError;

import app.network.response.ErrorResponseListener;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;

public class NTByteRequest extends PriorityRequest {

    public NTByteRequest(
            String url,
            WebHeaderListener webHeaderListener,
            SuccessResponseListener successListener,
            ErrorResponseListener errorListener,
            RequestCancelListener cancelListener) {
        super(url, webHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public Response<byte[]> parseNTNetworkResponse(NetworkResponseReader response) {
        byte[] data;
        // Any exception while decoding the body is turned into a Volley ParseError, so the error
        // listener is called instead of the success listener.
        try {
            data = response.getDecodedBody();
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        Cache.Entry cacheEntry = response.parseCacheHeaders();
        return Response.success(data, cacheEntry);
    }
}
