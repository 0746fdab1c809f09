/*
 * A Gson deserializer that picks the concrete feature class from the feature's geometry type.
 * deserialize reads geometry.type, looks it up among NTGeometoryType values, and asks the
 * subclass's getFeatureTypeClass for a class. It then has the context deserialize the same JSON
 * object as that class. An unknown type string stops parsing with JsonParseException.
 */
package com.sysazo.components.map3.render.manager.common.type;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * GeoJsonのTypeAdapterを抽象化.
 */
public abstract class NTAbstractGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {
    /**
     * Geoemtory type.
     */
    public enum NTGeometoryType {
        /**
         * Each value is the exact, case-sensitive type string compared against geometry.type.
         */
        POSITIONS("Positions"),
        POINT("Point"),
        MULTI_POINT("MultiPoint"),
        LINE_STRING("LineString"),
        MULTI_LINE_STRING("MultiLineString"),
        POLYGON("Polygon"),
        MULTI_POLYGON("MultiPolygon"),
        GEOMETRY_COLLECTION("GeometryCollection");

        public final String value;

        private NTGeometoryType(String value) {
            this.value = value;
        }

    }

    private static final String NAME_GEOMETORY = "geometry";
    private static final String NAME_TYPE = "type";

    /**
     * A linear scan over the constants; it returns null for an unknown or null string, and
     * deserialize turns that into JsonParseException.
     */
    private NTGeometoryType getGeometoryType(String type) {
        for (NTGeometoryType geoType : NTGeometoryType.values()) {
            if (TextUtils.equals(geoType.value, type)) {
                return geoType;
            }
        }
        return null;
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public NTAbstractGeoJsonFeature deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject rootObj = json.getAsJsonObject();
        // The input must be an object holding a "geometry" object with a "type" member. If either
        // is missing, a null reaches the next call, and the failure there is not a
        // JsonParseException.
        JsonObject geo = rootObj.getAsJsonObject(NAME_GEOMETORY);
        JsonElement typeElem = geo.get(NAME_TYPE);
        String typeStr = typeElem.getAsString();
        NTGeometoryType type = getGeometoryType(typeStr);
        if (type == null) {
            throw new JsonParseException("geometry type not found. type =" + typeStr);
        }
        Class<?> typeClass = getFeatureTypeClass(type);
        // Passing the concrete class rather than the abstract base lets Gson fill that subclass's
        // own fields, such as its typed geometry.
        return context.deserialize(rootObj, typeClass);
    }

    /**
     * Json変換用のクラスを取得.
     *
     * @param type タイプ
     * @return NTAbstractGeoJsonFeatureの派生クラス
     */
    public abstract Class<?> getFeatureTypeClass(NTGeometoryType type);
}
