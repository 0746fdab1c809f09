package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import java.util.Objects;

/**
 * 風情報本体リクエストパラメタ.
 */
public class NTWindblowMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTWindblowKey mKey;

    public NTWindblowMainRequestParam(String meshName, NTWindblowKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTWindblowKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTWindblowMainRequestParam)) {
            return false;
        }
        final NTWindblowMainRequestParam other = (NTWindblowMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName)
                && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
