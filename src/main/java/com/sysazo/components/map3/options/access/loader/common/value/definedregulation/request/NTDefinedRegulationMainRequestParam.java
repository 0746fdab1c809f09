package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationKey;
import java.util.Objects;

/**
 * 規制情報本体リクエストパラメタ.
 */
public class NTDefinedRegulationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTDefinedRegulationKey mKey;

    public NTDefinedRegulationMainRequestParam(String meshName, NTDefinedRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTDefinedRegulationKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDefinedRegulationMainRequestParam)) {
            return false;
        }
        final NTDefinedRegulationMainRequestParam other = (NTDefinedRegulationMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
