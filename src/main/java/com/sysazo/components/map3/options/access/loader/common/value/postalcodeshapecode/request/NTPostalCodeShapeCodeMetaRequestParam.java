package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 郵便番号コードメタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTPostalCodeShapeCodeMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTPostalCodeShapeCodeMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPostalCodeShapeCodeMetaRequestParam)) {
            return false;
        }
        final NTPostalCodeShapeCodeMetaRequestParam other = (NTPostalCodeShapeCodeMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
