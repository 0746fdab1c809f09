package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import java.util.Objects;

/**
 * 車両規制本体リクエストパラメタ.
 */
public class NTRoadRegulationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTRoadRegulationKey mKey;

    public NTRoadRegulationMainRequestParam(String meshName, NTRoadRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTRoadRegulationKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTRoadRegulationMainRequestParam)) {
            return false;
        }
        final NTRoadRegulationMainRequestParam other = (NTRoadRegulationMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
