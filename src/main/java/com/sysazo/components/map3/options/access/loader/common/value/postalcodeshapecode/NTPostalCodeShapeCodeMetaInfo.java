package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

/**
 * 郵便番号コードメタ情報(シリアル).
 */
public class NTPostalCodeShapeCodeMetaInfo {

    private final String mSerial;

    public NTPostalCodeShapeCodeMetaInfo(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }
}
