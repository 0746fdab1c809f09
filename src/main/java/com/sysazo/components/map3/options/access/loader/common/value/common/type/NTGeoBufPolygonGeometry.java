/*
 * Decodes a polygon into one flat list of locations, reading every coordinate pair as absolute
 * integers. All pairs go into the same list whatever the ring structure.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * PolygonGeometryをPB化したデータを保持するクラス.
 *
 */
public class NTGeoBufPolygonGeometry extends NTGeoBufGeometry {

    // 座標リスト.
    private final List<NTGeoLocation> mLocationList;

    /**
     * PB化したデータからPolygonGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @return デコードしたPolygonGeometryをPB化したデータ.
     */
    public static NTGeoBufPolygonGeometry parsePolygonGeometry(Geometry geometry) {
        NTGeoBufPolygonGeometry polygonGeometry = new NTGeoBufPolygonGeometry();

        // Pairs are lon then lat and are passed to NTGeoLocation as lat, lon after an int cast.
        // For example, coords 10, 20, 30, 40 give points (20, 10) and (40, 30).
        for (int i = 0; i < geometry.getCoordsCount(); i += 2) {
            long lon = geometry.getCoords(i);
            long lat = geometry.getCoords(i + 1);
            polygonGeometry.mLocationList.add(new NTGeoLocation((int) lat, (int) lon));
        }
        return polygonGeometry;
    }

    /**
     * コンストラクタ.
     */
    private NTGeoBufPolygonGeometry() {
        mLocationList = new ArrayList<NTGeoLocation>();
    }

    /**
     * 座標リストを取得する.
     * 
     * @return 座標点リスト.
     */
    public List<NTGeoLocation> getLocationList() {
        return mLocationList;
    }
}
