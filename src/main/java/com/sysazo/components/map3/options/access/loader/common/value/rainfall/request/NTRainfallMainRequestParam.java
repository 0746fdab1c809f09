package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import java.util.Objects;

/**
 * 降水情報本体リクエストパラメタ.
 */
public class NTRainfallMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTRainfallKey mKey;

    public NTRainfallMainRequestParam(String meshName, NTRainfallKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTRainfallKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTRainfallMainRequestParam)) {
            return false;
        }
        final NTRainfallMainRequestParam other = (NTRainfallMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
