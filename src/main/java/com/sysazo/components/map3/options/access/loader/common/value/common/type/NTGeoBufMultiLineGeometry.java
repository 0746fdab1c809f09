/*
 * Decodes a multi line string into one location list per part. The lengths field splits a single
 * flat coordinate array into those parts.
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
public class NTGeoBufMultiLineGeometry extends NTGeoBufGeometry {

    // 座標リストの配列.
    private List<List<NTGeoLocation>> mLocationsList;

    /**
     * PB化したデータからLineGeometryをデコードする.
     * 
     * @param geometry GeometryをPB化したデータ.
     * @return デコードしたLineGeometryをPB化したデータ.
     */
    public static NTGeoBufMultiLineGeometry parseLineGeometry(Geometry geometry) {
        NTGeoBufMultiLineGeometry lineGeometry = new NTGeoBufMultiLineGeometry();

        int offset = 0;
        for (int length : geometry.getLengthsList()) {
            List<NTGeoLocation> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // offset counts the points already consumed, so each point's lon sits at twice its
                // global index. With lengths 2 and 3, the second part reads points 2 to 4, which
                // are coords 4 to 9.
                int index = (offset + i) * 2;
                long lon = geometry.getCoords(index);
                long lat = geometry.getCoords(index + 1);
                // Lat and lon swap places for NTGeoLocation and are cast to int, as in the plain
                // line decoding.
                list.add(new NTGeoLocation((int) lat, (int) lon));
            }
            lineGeometry.mLocationsList.add(list);
            offset += length;
        }
        return lineGeometry;
    }

    /**
     * コンストラクタ.
     */
    private NTGeoBufMultiLineGeometry() {
        mLocationsList = new ArrayList<>();
    }

    /**
     * 座標リスト配列を取得する.
     * 
     * @return 座標点リスト配列.
     */
    public List<List<NTGeoLocation>> getLocationsList() {
        return mLocationsList;
    }

}
