package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * カスタマイズルート情報本体リクエストパラメタ.
 */
public class NTCustomizedRouteInfoMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTCustomizedRouteInfoMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCustomizedRouteInfoMainRequestParam)) {
            return false;
        }
        final NTCustomizedRouteInfoMainRequestParam other = (NTCustomizedRouteInfoMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
