/*
 * Builds a Location from a JSON object whose coord key holds two integers joined by a comma and
 * whose datum key holds a non-empty string. Any other shape ends in JsonParseException, which the
 * request turns into a parse error.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * "緯度,経度" 形式の座標文字列と測地系から検索地点情報を生成する.
 */
class NTRecommendSpotGuidanceRequest$LocationDeserializer implements JsonDeserializer<NTRecommendSpotGuidanceInformation.Location> {

    @Override
    public final NTRecommendSpotGuidanceInformation.Location deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject members = json.getAsJsonObject();

        final String coord;
        final String datum;
        try {
            // A missing key makes get return null and the call throw, which is rewrapped as
            // JsonParseException.
            coord = members.get("coord").getAsString();
            datum = members.get("datum").getAsString();
        } catch (Exception ex) {
            throw new JsonParseException(ex);
        }

        if (coord.isEmpty() || datum.isEmpty()) {
            throw new JsonParseException("Missing required key value. coord = " + coord + ", datum = " + datum);
        }
        // split drops trailing empty parts, so 12,34 passes while 12, yields one part and 12,34,5
        // yields three, and both of those fail.
        final String[] coords = coord.split(",");
        if (coords.length != 2) {
            throw new JsonParseException("coord key value is error. coord = " + coord);
        }

        try {
            NTRecommendSpotGuidanceInformation.Location webPoiLocation = new NTRecommendSpotGuidanceInformation.Location();
            // parseInt rejects decimals and spaces, so a coord such as 12.5,34 or 12, 34 fails
            // here.
            webPoiLocation.latitude = Integer.parseInt(coords[0]);
            webPoiLocation.longitude = Integer.parseInt(coords[1]);
            webPoiLocation.datum = datum;
            return webPoiLocation;
        } catch (Exception ex) {
            throw new JsonParseException("create Location object error.", ex);
        }
    }
}
