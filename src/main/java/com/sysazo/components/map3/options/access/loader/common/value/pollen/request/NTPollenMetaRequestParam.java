package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 花粉情報メタリクエストパラメタ.
 */
public class NTPollenMetaRequestParam extends NTBaseRequestParams {

    public NTPollenMetaRequestParam() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPollenMetaRequestParam)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTPollenMetaRequestParam.class.hashCode();
    }
}
