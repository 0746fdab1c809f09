/*
 * Turns a route summary JSON object into the summary subclass that matches a transport mode, using
 * a Gson adapter so the polymorphic search identifier is read as the matching identifier class.
 * parseSummary wraps parseSummaryByType, translates or logs its failures, and then sets transport,
 * creator type and route id on the result.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.sysazo.components.routesearch.search.TransportMode;

import app.util.NtLogger;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.json.JSONException;

public abstract class RouteSummaryParser {
    public static final int DEFAULT_TRANSPORT = 0;

    /**
     * Malformed JSON surfaces as JSONException; any other parse failure is logged and gives null.
     * createFrom is applied only when non-null and routeId only when non-empty, so passing null
     * and "" leaves both as parsed.
     */
    public static NTRouteSummary parseSummary(JsonObject add_info, int transport, NTRouteSummary.CreateFrom createFrom, String routeId) throws JSONException {
        NTRouteSummary summary;
        TransportMode tmode = TransportMode.fromValue(transport);
        try {
            summary = parseSummaryByType(add_info, tmode);
        } catch (JsonSyntaxException e) {
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            NtLogger.logErrorException("l", e);
            return null;
        }
        summary.setTransport(transport);
        if (createFrom != null) {
            summary.setCreaterType(createFrom);
        }
        if (!TextUtils.isEmpty(routeId)) {
            summary.setRouteId(routeId);
        }
        return summary;
    }

    /**
     * The transport mode's ordinal picks both classes: 1 walk, 2 bicycle with plain identifiers, 3
     * public transport with indexed identifiers, and any other ordinal the car summary and car
     * identifier.
     */
    public static NTRouteSummary parseSummaryByType(JsonObject add_info, TransportMode tmode) {
        Class<? extends NTRouteSummary> summaryType;
        Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierType;

        switch (tmode.ordinal()) {
            case 1:
                summaryType = NTWalkRouteSummary.class;
                identifierType = NTWalkRouteSummary.WalkSearchIdentifier.class;
                break;
            case 2:
                summaryType = NTBicycleRouteSummary.class;
                identifierType = PlainSearchIdentifier.class;
                break;
            case 3:
                summaryType = NTPublicTransRouteSummary.class;
                identifierType = IndexedSearchIdentifier.class;
                break;
            default:
                summaryType = NTCarRouteSummary.class;
                identifierType = NTCarRouteSummary.CarSearchIdentifier.class;
                break;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTRouteSummary.RouteSearchIdentifier.class, new NTRouteSummarySerializer.IdentifierTypeAdapter(identifierType));
        return (NTRouteSummary) builder.create().fromJson(add_info, summaryType);
    }
}
