package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import java.util.Objects;

/**
 * 交通規制情報本体リクエストパラメタ.
 */
public class NTTrafficRegulationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTTrafficRegulationKey mKey;

    public NTTrafficRegulationMainRequestParam(String meshName, NTTrafficRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTTrafficRegulationKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrafficRegulationMainRequestParam)) {
            return false;
        }
        final NTTrafficRegulationMainRequestParam other = (NTTrafficRegulationMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
