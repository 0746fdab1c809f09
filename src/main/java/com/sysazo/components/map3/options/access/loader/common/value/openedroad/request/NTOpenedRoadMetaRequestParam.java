package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 開通道路メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTOpenedRoadMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTOpenedRoadMetaRequestParam() {
        mSerial = "";
    }

    public NTOpenedRoadMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTOpenedRoadMetaRequestParam)) {
            return false;
        }
        final NTOpenedRoadMetaRequestParam other = (NTOpenedRoadMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
