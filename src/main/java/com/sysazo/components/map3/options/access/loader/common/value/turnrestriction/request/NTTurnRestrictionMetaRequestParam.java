package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * 右左折禁止情報メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTTurnRestrictionMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTTurnRestrictionMetaRequestParam() {
        mSerial = "";
    }

    public NTTurnRestrictionMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTurnRestrictionMetaRequestParam)) {
            return false;
        }
        final NTTurnRestrictionMetaRequestParam other = (NTTurnRestrictionMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
