package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * カスタマイズルート形状メタリクエストパラメタ. 保持しているメタのシリアルを伴う(未取得の場合は空).
 */
public class NTCustomizedRouteShapeMetaRequestParam extends NTBaseRequestParams {

    private final String mSerial;

    public NTCustomizedRouteShapeMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCustomizedRouteShapeMetaRequestParam)) {
            return false;
        }
        final NTCustomizedRouteShapeMetaRequestParam other = (NTCustomizedRouteShapeMetaRequestParam) obj;
        return Objects.equals(mSerial, other.mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial);
    }
}
