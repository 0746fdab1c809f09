package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 行政区画ポリゴン本体リクエストパラメタ.
 */
public class NTAdministrativePolygonMainRequestParam extends NTBaseRequestParams {

    private final String mCode;

    public NTAdministrativePolygonMainRequestParam(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativePolygonMainRequestParam)) {
            return false;
        }
        final NTAdministrativePolygonMainRequestParam other = (NTAdministrativePolygonMainRequestParam) obj;
        return Objects.equals(mCode, other.mCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCode);
    }
}
