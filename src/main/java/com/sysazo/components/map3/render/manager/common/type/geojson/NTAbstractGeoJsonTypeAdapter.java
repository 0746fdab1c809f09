/*
 * Gson deserializer that picks a concrete feature class for each GeoJSON feature from the type
 * string inside its geometry object. The string is matched against the enum's values, a subclass
 * maps the matching constant to a class, and the Gson context then parses the whole feature object
 * as that class. An unknown type raises JsonParseException.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GeoJsonを解析するアダプタ。<br>
 */
public abstract class NTAbstractGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {

    public enum NTGeometoryType {
        POSITIONS("Positions"),
        POINT("Point"),
        MULTI_POINT("MultiPoint"),
        LINE_STRING("LineString"),
        MULTI_LINE_STRING("MultiLineString"),
        POLYGON("Polygon"),
        MULTI_POLYGON("MultiPolygon"),
        GEOMETRY_COLLECTION("GeometryCollection"),
        ;

        NTGeometoryType(String value) {
            this.value = value;
        }

        public final String value;
    }

    /**
     * Must return a concrete class other than the registered base type, or context.deserialize
     * would re-enter this adapter.
     */
    public abstract Class<?> getFeatureTypeClass(NTGeometoryType type);

    private static final String NAME_TYPE = "type";
    private static final String NAME_GEOMETORY = "geometry";

    @Override
    public NTAbstractGeoJsonFeature deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // A feature with no geometry object fails here with an exception before any type lookup.
        String type = jsonObject.getAsJsonObject(NAME_GEOMETORY).get(NAME_TYPE).getAsString();
        NTGeometoryType geometoryType = getGeometoryType(type);
        if (geometoryType == null) {
            throw new JsonParseException("geometry type not found. type =" + type);
        }
        Class<?> featureType = getFeatureTypeClass(geometoryType);

        return context.deserialize(jsonObject, featureType);
    }

    /**
     * Linear, case-sensitive exact match over all constants; a string such as "point" or
     * "Polygons" finds nothing and yields null.
     */
    private NTGeometoryType getGeometoryType(String type) {
        for (NTGeometoryType geometoryType : NTGeometoryType.values()) {
            if (TextUtils.equals(geometoryType.value, type)) {
                return geometoryType;
            }
        }
        return null;
    }
}
