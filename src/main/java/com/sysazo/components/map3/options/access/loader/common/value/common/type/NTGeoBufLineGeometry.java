/*
 * Decodes a line string into a list of locations and a flat list of raw coordinates with lon and
 * lat alternating. The plain factory reads each coordinate pair as absolute integers. The
 * precision factory treats each pair as a delta added to a running sum and divides the sum by ten
 * to the precision.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * LineGeometryをPB化したデータを保持するクラス.
 *
 */
public class NTGeoBufLineGeometry extends NTGeoBufGeometry {

    // 座標リスト.
    private List<NTGeoLocation> mLocationList;
    /**
     * Holds flat lon, lat values in decode order, so its size is twice the location count.
     */
    private List<Double> rawLocationList;

    /**
     * PB化したデータからLineGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @return デコードしたLineGeometryをPB化したデータ.
     */
    public static NTGeoBufLineGeometry parseLineGeometry(Geometry geometry) {
        NTGeoBufLineGeometry lineGeometry = new NTGeoBufLineGeometry();

        // Coords alternate lon and lat, but NTGeoLocation takes lat first, so the order is swapped
        // and both values are cast to int.
        for (int i = 0; i < geometry.getCoordsCount(); i += 2) {
            long lon = geometry.getCoords(i);
            long lat = geometry.getCoords(i + 1);
            lineGeometry.mLocationList.add(new NTGeoLocation((int) lat, (int) lon));
            lineGeometry.rawLocationList.add((double) lon);
            lineGeometry.rawLocationList.add((double) lat);
        }
        return lineGeometry;
    }

    /**
     * 精度付きのPB化したデータからLineGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @param precision 精度.
     * @return デコードしたLineGeometryをPB化したデータ.
     */
    public static NTGeoBufLineGeometry parseLineGeometry(Geometry geometry, int precision) {
        NTGeoBufLineGeometry lineGeometry = new NTGeoBufLineGeometry();

        double factor = Math.pow(10, precision);
        int lon = 0, lat = 0;
        for (int i = 0, n = geometry.getCoordsCount(); i < n; i += 2) {
            // Example with precision 6: coords 139000000, 35000000, 1000, -2000 give sums
            // (139000000, 35000000) and then (139001000, 34998000). That is lon 139.0 then 139.001
            // and lat 35.0 then 34.998.
            lon += geometry.getCoords(i);
            lat += geometry.getCoords(i + 1);
            lineGeometry.mLocationList.add(new NTGeoLocation(lat / factor, lon / factor));
            lineGeometry.rawLocationList.add(lon / factor);
            lineGeometry.rawLocationList.add(lat / factor);
        }
        return lineGeometry;
    }

    /**
     * コンストラクタ.
     */
    private NTGeoBufLineGeometry() {
        mLocationList = new ArrayList<NTGeoLocation>();
        rawLocationList = new ArrayList<>();
    }

    /**
     * 座標リストを取得する.
     * 
     * @return 座標点リスト.
     */
    public List<NTGeoLocation> getLocationList() {
        return mLocationList;
    }

    public List<Double> getRawLocationList() {
        return rawLocationList;
    }

}
