package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 降雪量情報本体リクエストパラメタ.
 */
public class NTSnowCoverMainRequestParam extends NTBaseRequestParams {

    public NTSnowCoverMainRequestParam() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTSnowCoverMainRequestParam)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTSnowCoverMainRequestParam.class.hashCode();
    }
}
