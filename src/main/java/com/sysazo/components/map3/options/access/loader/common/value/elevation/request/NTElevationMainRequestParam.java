package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 標高本体リクエストパラメタ.
 */
public class NTElevationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTElevationMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTElevationMainRequestParam)) {
            return false;
        }
        final NTElevationMainRequestParam other = (NTElevationMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
