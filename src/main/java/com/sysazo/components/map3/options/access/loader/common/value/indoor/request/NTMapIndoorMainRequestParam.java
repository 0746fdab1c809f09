package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * インドア地図本体リクエストパラメタ.
 */
public class NTMapIndoorMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTMapIndoorMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapIndoorMainRequestParam)) {
            return false;
        }
        final NTMapIndoorMainRequestParam other = (NTMapIndoorMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
