/*
 * Parses the response body into recommended-spot information in four steps: decode it as UTF-8,
 * parse it to a JSON object, map it with Gson using the custom Location adapter, and check that
 * items and location are present. Any failing step returns a ParseError instead of throwing, and
 * success carries the cache entry read from the response headers.
 */
package com.sysazo.components.routesearch.guidance.recommend;


import app.network.response.BaseWebRequest;
import app.network.response.ErrorResponseListener;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;

import web.WebHeaderListener;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.JsonParseException;

import java.io.StringReader;
import java.io.IOException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class RecommendSpotGuidanceRequest extends BaseWebRequest {
    public RecommendSpotGuidanceRequest(
            String url,
            WebHeaderListener headerListener,
            SuccessResponseListener successListener,
            ErrorResponseListener errorListener) {
        super(url, headerListener, successListener, errorListener);
    }

    @Override
    public final Response<NTRecommendSpotGuidanceInformation> parseNTNetworkResponse(NetworkResponseReader networkResponseReader) {
        final String jsonString;
        try {
            jsonString = new String(networkResponseReader.getDecodedBody(), "UTF-8");
        } catch (IOException ex) {
            return Response.error(new ParseError(ex));
        }
        final JsonObject element;
        try {
            // getAsJsonObject throws for a body such as a JSON array, which is caught here as a
            // parse error.
            element = JsonParser.parseReader(new StringReader(jsonString)).getAsJsonObject();
        } catch (Exception ex) {
            return Response.error(new ParseError(ex));
        }
        final NTRecommendSpotGuidanceInformation response;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // A new Gson is built for each response, with the adapter registered so the info
            // object is read through its coord and datum keys.
            gsonBuilder.registerTypeAdapter(NTRecommendSpotGuidanceInformation.Location.class,
                    new NTRecommendSpotGuidanceRequest$LocationDeserializer());
            response = gsonBuilder.create().fromJson(element, NTRecommendSpotGuidanceInformation.class);
        } catch (JsonParseException ex) {
            return Response.error(new ParseError(ex));
        }

        // Gson leaves a field null when its key is absent, so a body of just {} fails here.
        if (response.items == null || response.location == null) {
            return Response.error(new ParseError());
        }

        final Cache.Entry cacheEntry = networkResponseReader.parseCacheHeaders();
        final Response<NTRecommendSpotGuidanceInformation> parsedResponse = Response.success(response, cacheEntry);
        return parsedResponse;
    }
}
