package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 詳細渋滞情報メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTTrafficFineMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTTrafficFineMetaRequestParam() {
        mSerial = "";
    }

    public NTTrafficFineMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrafficFineMetaRequestParam)) {
            return false;
        }
        final NTTrafficFineMetaRequestParam other = (NTTrafficFineMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
