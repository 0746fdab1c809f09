package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;
import java.util.Objects;

/**
 * バス経路本体リクエストパラメタ.
 */
public class NTBusRouteMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTBusRouteKey mKey;

    public NTBusRouteMainRequestParam(String meshName, NTBusRouteKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTBusRouteKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTBusRouteMainRequestParam)) {
            return false;
        }
        final NTBusRouteMainRequestParam other = (NTBusRouteMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
