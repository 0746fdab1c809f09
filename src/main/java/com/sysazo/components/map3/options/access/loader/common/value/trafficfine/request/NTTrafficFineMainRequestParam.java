package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 詳細渋滞情報本体リクエストパラメタ.
 */
public class NTTrafficFineMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTTrafficFineMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrafficFineMainRequestParam)) {
            return false;
        }
        final NTTrafficFineMainRequestParam other = (NTTrafficFineMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
