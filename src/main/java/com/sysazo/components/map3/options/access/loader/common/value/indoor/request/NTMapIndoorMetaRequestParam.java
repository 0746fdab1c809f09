package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * インドア地図メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTMapIndoorMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTMapIndoorMetaRequestParam() {
        mSerial = "";
    }

    public NTMapIndoorMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapIndoorMetaRequestParam)) {
            return false;
        }
        final NTMapIndoorMetaRequestParam other = (NTMapIndoorMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
