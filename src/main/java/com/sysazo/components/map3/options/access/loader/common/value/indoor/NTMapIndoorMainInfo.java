package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * インドア地図本体情報. メッシュのベクターフォーマットデータを保持する.
 */
public class NTMapIndoorMainInfo {

    private final byte[] mVFormat;

    public NTMapIndoorMainInfo(byte[] vFormat) {
        mVFormat = vFormat;
    }

    public byte[] getVFormat() {
        return mVFormat;
    }
}
