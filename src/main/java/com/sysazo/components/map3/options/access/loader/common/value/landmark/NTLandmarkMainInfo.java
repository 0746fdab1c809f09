package com.sysazo.components.map3.options.access.loader.common.value.landmark;

/**
 * ランドマーク本体情報. ランドマークのモデルデータを保持する.
 */
public class NTLandmarkMainInfo {

    private final byte[] mBuffer;

    public NTLandmarkMainInfo(byte[] buffer) {
        mBuffer = buffer;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }
}
