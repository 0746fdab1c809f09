package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import java.util.Objects;

/**
 * カスタマイズルート形状本体リクエストパラメタ.
 */
public class NTCustomizedRouteShapeMainRequestParam extends NTBaseRequestParams {

    private final String mRouteId;

    public NTCustomizedRouteShapeMainRequestParam(String routeId) {
        mRouteId = routeId;
    }

    public String getRouteId() {
        return mRouteId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCustomizedRouteShapeMainRequestParam)) {
            return false;
        }
        final NTCustomizedRouteShapeMainRequestParam other = (NTCustomizedRouteShapeMainRequestParam) obj;
        return Objects.equals(mRouteId, other.mRouteId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRouteId);
    }
}
