package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import java.util.Objects;

/**
 * メッシュクラスタ本体リクエストパラメタ.
 */
public class NTMeshClusterMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTMeshClusterKey mKey;

    public NTMeshClusterMainRequestParam(String meshName, NTMeshClusterKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTMeshClusterKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterMainRequestParam)) {
            return false;
        }
        final NTMeshClusterMainRequestParam other = (NTMeshClusterMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
