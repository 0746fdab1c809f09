package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 規制情報メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTDefinedRegulationMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTDefinedRegulationMetaRequestParam() {
        mSerial = "";
    }

    public NTDefinedRegulationMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDefinedRegulationMetaRequestParam)) {
            return false;
        }
        final NTDefinedRegulationMetaRequestParam other = (NTDefinedRegulationMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
