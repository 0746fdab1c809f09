package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import java.util.Objects;

/**
 * 行政区画コード本体リクエストパラメタ.
 */
public class NTAdministrativeCodeMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTAdministrativeCodeKey mKey;

    public NTAdministrativeCodeMainRequestParam(String meshName, NTAdministrativeCodeKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTAdministrativeCodeKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativeCodeMainRequestParam)) {
            return false;
        }
        final NTAdministrativeCodeMainRequestParam other = (NTAdministrativeCodeMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
