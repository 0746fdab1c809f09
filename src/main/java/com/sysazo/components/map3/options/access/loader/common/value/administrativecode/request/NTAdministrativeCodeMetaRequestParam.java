package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 行政区画コードメタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTAdministrativeCodeMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTAdministrativeCodeMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativeCodeMetaRequestParam)) {
            return false;
        }
        final NTAdministrativeCodeMetaRequestParam other = (NTAdministrativeCodeMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
