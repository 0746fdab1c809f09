package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

/**
 * 行政区画ポリゴン本体情報. 行政区画コードのポリゴンデータを保持する.
 */
public class NTAdministrativePolygonMainInfo {

    private final byte[] mPolygonData;

    public NTAdministrativePolygonMainInfo(byte[] polygonData) {
        mPolygonData = polygonData;
    }

    public byte[] getPolygonData() {
        return mPolygonData;
    }
}
