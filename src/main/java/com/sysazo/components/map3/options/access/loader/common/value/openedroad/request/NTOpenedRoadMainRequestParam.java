package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadKey;
import java.util.Objects;

/**
 * 開通道路本体リクエストパラメタ.
 */
public class NTOpenedRoadMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTOpenedRoadKey mKey;

    public NTOpenedRoadMainRequestParam(String meshName, NTOpenedRoadKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTOpenedRoadKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTOpenedRoadMainRequestParam)) {
            return false;
        }
        final NTOpenedRoadMainRequestParam other = (NTOpenedRoadMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
