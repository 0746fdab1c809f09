package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import java.util.Objects;

/**
 * 行政区画コードのキー. ズームレベルで取得するコードの粒度が変わる.
 */
public class NTAdministrativeCodeKey {

    private final float mZoomLevel;

    public NTAdministrativeCodeKey(float zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    public float getZoomLevel() {
        return mZoomLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativeCodeKey)) {
            return false;
        }
        final NTAdministrativeCodeKey other = (NTAdministrativeCodeKey) obj;
        return mZoomLevel == other.mZoomLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mZoomLevel);
    }
}
