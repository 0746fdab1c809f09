package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;
import java.util.Objects;

/**
 * 混雑情報本体リクエストパラメタ.
 */
public class NTCrowdInfoMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTCrowdInfoKey mKey;

    public NTCrowdInfoMainRequestParam(String meshName, NTCrowdInfoKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTCrowdInfoKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCrowdInfoMainRequestParam)) {
            return false;
        }
        final NTCrowdInfoMainRequestParam other = (NTCrowdInfoMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
