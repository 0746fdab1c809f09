package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;
import java.util.Objects;

/**
 * ランドマーク本体リクエストパラメタ.
 */
public class NTLandmarkMainRequestParam extends NTBaseRequestParams {

    private final String mRequestName;
    private final NTLandmarkKey mKey;
    private final String mSerial;

    public NTLandmarkMainRequestParam(String requestName, NTLandmarkKey key, String serial) {
        mRequestName = requestName;
        mKey = key;
        mSerial = serial;
    }

    public String getRequestName() {
        return mRequestName;
    }

    public NTLandmarkKey getKey() {
        return mKey;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTLandmarkMainRequestParam)) {
            return false;
        }
        final NTLandmarkMainRequestParam other = (NTLandmarkMainRequestParam) obj;
        return Objects.equals(mRequestName, other.mRequestName)
                && Objects.equals(mKey, other.mKey)
                && Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestName, mKey, mSerial);
    }
}
