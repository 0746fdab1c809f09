/*
 * Decodes a point geometry into one location. Without a precision it reads the first two coords as
 * integers; with a precision it sums the coordinate pairs and divides by ten to the precision.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Geometry;

/**
 * PointGeometryをPB化したデータを保持するクラス.
 *
 */
public class NTGeoBufPointGeometry extends NTGeoBufGeometry {

    // 座標点.
    private NTGeoLocation mLocation;

    /**
     * PB化したデータからPointGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @return デコードしたPointGeometryをPB化したデータ.
     */
    public static NTGeoBufPointGeometry parsePointGeometry(Geometry geometry) {
        NTGeoBufPointGeometry pointGeometry = new NTGeoBufPointGeometry();
        // Coords index 0 is lon and index 1 is lat, while NTGeoLocation takes lat first.
        long lon = geometry.getCoords(0);
        long lat = geometry.getCoords(1);
        pointGeometry.mLocation = new NTGeoLocation((int) lat, (int) lon);
        return pointGeometry;
    }

    /**
     * 精度付きのPB化したデータからPointGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @param precision 精度.
     * @return デコードしたPointGeometryをPB化したデータ.
     */
    public static NTGeoBufPointGeometry parsePointGeometry(Geometry geometry, int precision) {
        NTGeoBufPointGeometry pointGeometry = new NTGeoBufPointGeometry();

        double factor = Math.pow(10, precision);
        int lon = 0, lat = 0;
        // Each pair is added to running int sums and mLocation is replaced at every step, so the
        // result is the scaled sum of all pairs. With no coords, the default location from the
        // constructor stays.
        for (int i = 0, n = geometry.getCoordsCount(); i < n; i += 2) {
            lon += geometry.getCoords(i);
            lat += geometry.getCoords(i + 1);
            pointGeometry.mLocation = new NTGeoLocation(lat / factor, lon / factor);
        }
        return pointGeometry;
    }

    /**
     * コンストラクタ.
     */
    private NTGeoBufPointGeometry() {
        mLocation = new NTGeoLocation();
    }

    /**
     * 座標点を取得する.
     * 
     * @return 座標点.
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }
}
