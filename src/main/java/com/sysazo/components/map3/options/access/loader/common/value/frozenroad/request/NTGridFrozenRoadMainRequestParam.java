package com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadKey;
import java.util.Objects;

/**
 * 路面凍結情報本体リクエストパラメタ.
 */
public class NTGridFrozenRoadMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTGridFrozenRoadKey mKey;

    public NTGridFrozenRoadMainRequestParam(String meshName, NTGridFrozenRoadKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTGridFrozenRoadKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTGridFrozenRoadMainRequestParam)) {
            return false;
        }
        final NTGridFrozenRoadMainRequestParam other = (NTGridFrozenRoadMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
