package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import java.util.Objects;

/**
 * 花粉情報本体リクエストパラメタ.
 */
public class NTPollenMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTPollenKey mKey;

    public NTPollenMainRequestParam(String meshName, NTPollenKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTPollenKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPollenMainRequestParam)) {
            return false;
        }
        final NTPollenMainRequestParam other = (NTPollenMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
