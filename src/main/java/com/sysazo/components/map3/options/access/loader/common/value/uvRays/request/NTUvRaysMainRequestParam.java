package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import java.util.Objects;

/**
 * 紫外線情報本体リクエストパラメタ.
 */
public class NTUvRaysMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTUvRaysKey mKey;

    public NTUvRaysMainRequestParam(String meshName, NTUvRaysKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTUvRaysKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTUvRaysMainRequestParam)) {
            return false;
        }
        final NTUvRaysMainRequestParam other = (NTUvRaysMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
