package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 郵便番号コード本体リクエストパラメタ.
 */
public class NTPostalCodeShapeCodeMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTPostalCodeShapeCodeMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPostalCodeShapeCodeMainRequestParam)) {
            return false;
        }
        final NTPostalCodeShapeCodeMainRequestParam other = (NTPostalCodeShapeCodeMainRequestParam) obj;
        return Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName);
    }
}
