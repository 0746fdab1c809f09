/*
 * Turns a Gson JSON object into the route-summary subclass that matches a transport mode.
 * parseSummary converts the integer transport to a TransportMode and calls deserializeSummary.
 * That method picks the summary class by the mode's ordinal and builds a Gson whose
 * IdentifierTypeAdapter swaps the declared RouteSearchIdentifier type for the class that
 * getIdentifierClass returns for the same ordinal. After parsing, parseSummary copies transport,
 * creator and route id onto the result. Both ordinal switches must stay in step.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.sysazo.components.routesearch.search.TransportMode;

import java.lang.reflect.Type;

import org.json.JSONException;

import app.util.NtLogger;

public class NTRouteSummarySerializer {

    public static final int DEFAULT_MODE = 0;

    /**
     * Maps the abstract search identifier to the concrete identifier class of one transport.
     */
    public static class IdentifierTypeAdapter implements JsonDeserializer, JsonSerializer {

        /**
         * The concrete class that Gson is told to use wherever a field is declared as
         * RouteSearchIdentifier. It is fixed for the life of the adapter.
         */
        public final Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass;

        public IdentifierTypeAdapter(Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass) {
            this.identifierClass = identifierClass;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            NTRouteSummary.RouteSearchIdentifier identifier = (NTRouteSummary.RouteSearchIdentifier) src;
            Class<? extends NTRouteSummary.RouteSearchIdentifier> class_ = this.identifierClass;
            // Passing the concrete class as the type makes Gson look up that class's own adapter
            // rather than this one, which is registered for the declared type, so the call does
            // not recurse.
            return context.serialize(identifier, class_);
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Class<? extends NTRouteSummary.RouteSearchIdentifier> class_ = this.identifierClass;
            // Gson builds an instance of the concrete class and fills its fields, instead of
            // building the declared field type.
            return (NTRouteSummary.RouteSearchIdentifier) context.deserialize(json, class_);
        }
    }

    /**
     * A JSON syntax error is rethrown as JSONException carrying its message. Any other failure is
     * logged and yields null, so callers must handle null.
     */
    public static NTRouteSummary parseSummary(JsonObject summaryJson, int transport, NTRouteSummary.CreateFrom createFrom, String filePath) throws JSONException {
        TransportMode mode = TransportMode.fromValue(transport);
        NTRouteSummary summary;
        try {
            summary = deserializeSummary(summaryJson, mode);
        } catch (JsonSyntaxException e) {
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            NtLogger.logErrorException("NTRouteSummarySerializer", e);
            return null;
        }
        // Transport always comes from the argument. A null createFrom or an empty filePath leaves
        // those properties as they were parsed.
        summary.setTransport(transport);
        if (createFrom != null) {
            summary.setCreaterType(createFrom);
        }
        if (!TextUtils.isEmpty(filePath)) {
            summary.setRouteId(filePath);
        }
        return summary;
    }

    public static NTRouteSummary deserializeSummary(JsonObject summaryJson, TransportMode mode) {
        int i = mode.ordinal();
        Class<? extends NTRouteSummary> summaryClass;
        // Depends on the declaration order of TransportMode: ordinals 1, 2 and 3 pick walk,
        // bicycle and public transport, and every other ordinal picks car. Reordering the enum
        // changes the mapping.
        switch (i) {
            case 1:
                summaryClass = NTWalkRouteSummary.class;
                break;
            case 2:
                summaryClass = NTBicycleRouteSummary.class;
                break;
            case 3:
                summaryClass = NTPublicTransRouteSummary.class;
                break;
            default:
                summaryClass = NTCarRouteSummary.class;
                break;
        }

        // A new Gson is built on each call. Its identifier adapter uses the same ordinal as the
        // summary class above, so ordinal 2 pairs NTBicycleRouteSummary with
        // PlainSearchIdentifier.
        Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass = getIdentifierClass(mode);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(NTRouteSummary.RouteSearchIdentifier.class, new IdentifierTypeAdapter(identifierClass));
        Gson gson = gsonBuilder.create();
        return (NTRouteSummary) gson.fromJson(summaryJson, summaryClass);
    }

    /**
     * This switch mirrors the summary-class switch: ordinal 1 gives the walk identifier and 3
     * gives IndexedSearchIdentifier. Ordinal 0, or any ordinal not listed, gives the car
     * identifier.
     */
    public static Class<? extends NTRouteSummary.RouteSearchIdentifier> getIdentifierClass(TransportMode mode) {
        Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierClass;
        switch (mode.ordinal()) {
            case 1:
                identifierClass = NTWalkRouteSummary.WalkSearchIdentifier.class;
                break;
            case 2:
                identifierClass = PlainSearchIdentifier.class;
                break;
            case 3:
                identifierClass = IndexedSearchIdentifier.class;
                break;
            default:
                identifierClass = NTCarRouteSummary.CarSearchIdentifier.class;
                break;
        }
        return identifierClass;
    }
}
