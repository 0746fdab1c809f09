package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 路線メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTTrainRouteMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTTrainRouteMetaRequestParam() {
        mSerial = "";
    }

    public NTTrainRouteMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrainRouteMetaRequestParam)) {
            return false;
        }
        final NTTrainRouteMetaRequestParam other = (NTTrainRouteMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
