package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 車両規制メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTRoadRegulationMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTRoadRegulationMetaRequestParam() {
        mSerial = "";
    }

    public NTRoadRegulationMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTRoadRegulationMetaRequestParam)) {
            return false;
        }
        final NTRoadRegulationMetaRequestParam other = (NTRoadRegulationMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
