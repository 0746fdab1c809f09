package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 台風情報本体リクエストパラメタ.
 */
public class NTTyphoonMainRequestParam extends NTBaseRequestParams {

    public NTTyphoonMainRequestParam() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTyphoonMainRequestParam)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTTyphoonMainRequestParam.class.hashCode();
    }
}
