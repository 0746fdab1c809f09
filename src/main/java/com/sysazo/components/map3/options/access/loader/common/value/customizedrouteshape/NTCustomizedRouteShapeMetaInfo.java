package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

/**
 * カスタマイズルート形状メタ情報(シリアル).
 */
public class NTCustomizedRouteShapeMetaInfo {

    private final String mSerial;

    public NTCustomizedRouteShapeMetaInfo(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }
}
