package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 行政区画ポリゴンメタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTAdministrativePolygonMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTAdministrativePolygonMetaRequestParam() {
        mSerial = "";
    }

    public NTAdministrativePolygonMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativePolygonMetaRequestParam)) {
            return false;
        }
        final NTAdministrativePolygonMetaRequestParam other = (NTAdministrativePolygonMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
