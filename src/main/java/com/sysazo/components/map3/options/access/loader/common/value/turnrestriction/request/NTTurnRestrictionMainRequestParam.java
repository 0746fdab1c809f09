package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 右左折禁止情報本体リクエストパラメタ.
 */
public class NTTurnRestrictionMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTTurnRestrictionMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTurnRestrictionMainRequestParam)) {
            return false;
        }
        final NTTurnRestrictionMainRequestParam other = (NTTurnRestrictionMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
