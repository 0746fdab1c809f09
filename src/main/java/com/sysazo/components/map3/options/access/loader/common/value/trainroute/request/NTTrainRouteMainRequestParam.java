package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 路線本体リクエストパラメタ.
 */
public class NTTrainRouteMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTTrainRouteMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrainRouteMainRequestParam)) {
            return false;
        }
        final NTTrainRouteMainRequestParam other = (NTTrainRouteMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
