package com.sysazo.components.routesearch.guidance.recommend;

import J3.a_2;
import J3.m_2;

import app.network.response.BaseWebRequest;
import app.network.response.ErrorResponseListener;
import app.network.response.NetworkResponseReader;
import app.network.response.SuccessResponseListener;

import web.WebHeaderListener;

import com.android.volley.ParseError;
import com.google.gson.JsonParseException;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import m7.o_2;
import m7.u_2;

import app.telemetry.encoders.u0_2;

/**
 * Parses the body as JSON into NTRecommendSpotGuidanceInformation. Decoding and parse failures
 * become a ParseError result instead of being thrown.
 */
public final class RecommendSpotGuidanceRequest extends BaseWebRequest {
    public RecommendSpotGuidanceRequest(
            String url,
            WebHeaderListener headerListener,
            SuccessResponseListener successListener,
            ErrorResponseListener errorListener) {
        super(url, headerListener, successListener, errorListener);
    }

    @Override
    public final m_2 parseNTNetworkResponse(NetworkResponseReader networkResponseReader) {
        final String jsonString;
        try {
            // Always decoded as UTF-8, whatever charset the response declares.
            jsonString = new String(networkResponseReader.getDecodedBody(), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return new m_2(new ParseError(ex));
        }
        final u_2 element;
        try {
            element = u0_2.u(new StringReader(jsonString)).g();
        } catch (Exception ex) {
            return new m_2(new ParseError(ex));
        }
        final NTRecommendSpotGuidanceInformation response;
        try {
            o_2 gsonBuilder = new o_2();
            // Location gets its own deserializer, which builds it from the "coord" and "datum"
            // strings.
            gsonBuilder.b(NTRecommendSpotGuidanceInformation.Location.class,
                    new NTRecommendSpotGuidanceRequest$LocationDeserializer());
            response = (NTRecommendSpotGuidanceInformation) gsonBuilder.a().e(element, NTRecommendSpotGuidanceInformation.class);
        } catch (JsonParseException ex) {
            return new m_2(new ParseError(ex));
        }

        // A body without items or location is rejected, so success listeners never receive either
        // as null.
        if (response.items == null || response.location == null) {
            return new m_2(new ParseError());
        }

        final a_2 cacheEntry = networkResponseReader.parseCacheHeaders();
        final m_2 parsedResponse = new m_2(response, cacheEntry);
        return parsedResponse;
    }
}
