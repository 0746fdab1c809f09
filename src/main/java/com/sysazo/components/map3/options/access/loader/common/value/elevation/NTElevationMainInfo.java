package com.sysazo.components.map3.options.access.loader.common.value.elevation;

/**
 * 標高本体情報. メッシュの標高データを保持する.
 */
public class NTElevationMainInfo {

    private final byte[] mElevationData;

    public NTElevationMainInfo(byte[] elevationData) {
        mElevationData = elevationData;
    }

    public byte[] getElevationData() {
        return mElevationData;
    }
}
