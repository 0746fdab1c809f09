package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import java.util.Objects;

/**
 * 紫外線情報のキー. 変換時刻(nullは最新)で取得するデータが変わる.
 */
public class NTUvRaysKey {

    private final String mConvertTime;

    public NTUvRaysKey() {
        mConvertTime = null;
    }

    public NTUvRaysKey(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTUvRaysKey)) {
            return false;
        }
        final NTUvRaysKey other = (NTUvRaysKey) obj;
        return Objects.equals(mConvertTime, other.mConvertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mConvertTime);
    }
}
