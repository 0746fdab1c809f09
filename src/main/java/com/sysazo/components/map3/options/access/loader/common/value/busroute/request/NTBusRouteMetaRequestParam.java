package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * バス経路メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTBusRouteMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTBusRouteMetaRequestParam() {
        mSerial = "";
    }

    public NTBusRouteMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTBusRouteMetaRequestParam)) {
            return false;
        }
        final NTBusRouteMetaRequestParam other = (NTBusRouteMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
