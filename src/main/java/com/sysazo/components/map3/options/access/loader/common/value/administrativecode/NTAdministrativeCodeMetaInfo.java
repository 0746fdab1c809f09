package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

/**
 * 行政区画コードメタ情報(シリアル).
 */
public class NTAdministrativeCodeMetaInfo {

    private final String mSerial;

    public NTAdministrativeCodeMetaInfo(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }
}
