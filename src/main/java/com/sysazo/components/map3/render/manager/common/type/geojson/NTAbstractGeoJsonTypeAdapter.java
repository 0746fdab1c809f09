package com.sysazo.components.map3.render.manager.common.type.geojson;

import app.dispatch2.TaggedHolder;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import m7.n_2;
import m7.q_2;
import m7.r_2;
import m7.s_2;
import m7.u_2;

import r7.a_2;

/**
 * GeoJsonを解析するアダプタ。<br>
 */
public abstract class NTAbstractGeoJsonTypeAdapter implements r_2<NTAbstractGeoJsonFeature> {

    /**
     * value is the exact string matched against the geometry's type member.
     */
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
     * Subclasses map each geometry type to the concrete class the feature is parsed into.
     */
    public abstract Class<?> getFeatureTypeClass(NTGeometoryType type);

    private static final String NAME_TYPE = "type";
    private static final String NAME_GEOMETORY = "geometry";

    @Override
    public NTAbstractGeoJsonFeature deserialize(s_2 json, Type typeOfT, q_2 context) {
        u_2 jsonObject = json.g();

        // Requires a geometry object with a type member. Without one this line throws before the
        // check below.
        String type = ((s_2) ((u_2) jsonObject.c.get(NAME_GEOMETORY)).c.get(NAME_TYPE)).j();
        NTGeometoryType geometoryType = getGeometoryType(type);
        // Unknown or differently cased type strings stop parsing of this feature with
        // JsonParseException.
        if (geometoryType == null) {
            throw new JsonParseException("geometry type not found. type =" + type);
        }
        Class<?> featureType = getFeatureTypeClass(geometoryType);

        n_2 gson = ((com.google.gson.internal.bind.q_2) ((TaggedHolder) context).value).c;
        // The same object is parsed again as the chosen subclass, so its geometry field is filled.
        return (NTAbstractGeoJsonFeature) gson.f(jsonObject, a_2.get((Type) featureType));
    }

    /**
     * Exact, case-sensitive match on value. Returns null for null or unknown input.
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
