/*
 * Abstract base for decoded Geobuf geometries. Its two factories dispatch on the protobuf geometry
 * type to a concrete subclass and then record that type on the result. The plain parse handles
 * point, line string, multi line string and polygon, while the precision variant handles only
 * point and line string. Any other type gives null from either factory. The as methods let callers
 * downcast without a cast exception, returning null when the instance is a different subclass.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Geometry;

/**
 * GeometryをPB化したデータを保持するクラス.
 *
 */
public abstract class NTGeoBufGeometry {

    // ジオメトリタイプ.
    private Geometry.Type mGeometryType;

    /**
     * GeoBufのGeometryからデコードを行う.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @return デコードしたGeometry.
     */
    public static NTGeoBufGeometry parse(Geometry geometry) {
        NTGeoBufGeometry geoBufGeometry = null;
        switch (geometry.getType()) {
            case POINT:
                geoBufGeometry = NTGeoBufPointGeometry.parsePointGeometry(geometry);
                break;
            case LINESTRING:
                geoBufGeometry = NTGeoBufLineGeometry.parseLineGeometry(geometry);
                break;
            case MULTILINESTRING:
                geoBufGeometry = NTGeoBufMultiLineGeometry.parseLineGeometry(geometry);
                break;
            case POLYGON:
                geoBufGeometry = NTGeoBufPolygonGeometry.parsePolygonGeometry(geometry);
                break;
            default:
        }

        // The type is set here rather than in each subclass, so every non-null result of parse
        // carries its source type. A null from an unhandled type is returned untouched.
        if (geoBufGeometry != null) {
            geoBufGeometry.mGeometryType = geometry.getType();
        }

        return geoBufGeometry;
    }

    /**
     * GeoBufのGeometryからデコードを行う.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @param precision 精度.
     * @return デコードしたGeometry.
     */
    public static NTGeoBufGeometry parse(Geometry geometry, int precision) {
        NTGeoBufGeometry geoBufGeometry = null;
        // Only point and line string accept a precision. Multi line string and polygon fall to
        // default and give null here, even though the plain parse decodes them.
        switch (geometry.getType()) {
            case POINT:
                geoBufGeometry = NTGeoBufPointGeometry.parsePointGeometry(geometry, precision);
                break;
            case LINESTRING:
                geoBufGeometry = NTGeoBufLineGeometry.parseLineGeometry(geometry, precision);
                break;
            default:
        }

        if (geoBufGeometry != null) {
            geoBufGeometry.mGeometryType = geometry.getType();
        }

        return geoBufGeometry;
    }

    /**
     * コンストラクタ.
     */
    protected NTGeoBufGeometry() {
    }

    /**
     * PointGeometryか判定してキャストする.
     * 
     * @return NTGeoBufPointGeometry. PointGeometryと異なる場合はnull.
     */
    public final NTGeoBufPointGeometry asPointGeometry() {
        return this instanceof NTGeoBufPointGeometry ? (NTGeoBufPointGeometry) this : null;
    }

    /**
     * LineGeometryか判定してキャストする.
     * 
     * @return NTGeoBufLineGeometry. LineGeometryと異なる場合はnull.
     */
    public final NTGeoBufLineGeometry asLineGeometry() {
        return this instanceof NTGeoBufLineGeometry ? (NTGeoBufLineGeometry) this : null;
    }

    /**
     * MultiLineGeometryか判定してキャストする.
     *
     * @return NTGeoBufMultiLineGeometry. MultiLineGeometryと異なる場合はnull.
     */
    public final NTGeoBufMultiLineGeometry asMultiLineGeometry() {
        return this instanceof NTGeoBufMultiLineGeometry ? (NTGeoBufMultiLineGeometry) this : null;
    }

    /**
     * PolygonGeometryか判定してキャストする.
     * 
     * @return NTGeoBufPolygonGeometry. PolygonGeometryと異なる場合はnull.
     */
    public final NTGeoBufPolygonGeometry asPolygonGeometry() {
        return this instanceof NTGeoBufPolygonGeometry ? (NTGeoBufPolygonGeometry) this : null;
    }

    /**
     * This is null when the geometry came straight from a subclass factory rather than through
     * parse, since only the parse methods set the type.
     */
    public Geometry.Type getGeometryType() {
        return mGeometryType;
    }

}
