package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

/**
 * 行政区画ポリゴンメタ情報(シリアル).
 */
public class NTAdministrativePolygonMetaInfo {

    private final String mSerial;

    public NTAdministrativePolygonMetaInfo(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }
}
